/*
 * Gson fills this model from a shipping option's JSON name and integer price.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class SimpleExpressEntity(

    /**
     * 使用的邮寄方式的名称。
     */
    @SerializedName("name")
    var name: String,
    /**
     * 费用
     */
    @SerializedName("price")
    var price: Int

)
