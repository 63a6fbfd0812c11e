package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**子订单*/
data class SubOrderEntity(
    @SerializedName("name")
    /**名称*/
    var name: String,
    /**数量*/
    @SerializedName("num")
    var num: String
)
