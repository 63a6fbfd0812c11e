/*
 * Gson reads each element of an order's suborders list into this, keyed by name, num and price.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class OrderDetailSubEntity (
        @SerializedName("name") var name: String,
        @SerializedName("num") var num: Int,
        @SerializedName("price") var price: Int

)
