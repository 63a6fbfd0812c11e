/*
 * Gson fills this from the JSON keys express_id, express_name, express_price and select. The price
 * is an integer and select is a boolean flag.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class ExpressEntity(
    @SerializedName("express_id")
    var express_id: Int,
    @SerializedName("express_name")
    var express_name: String,
    @SerializedName("express_price")
    var express_price: Int,
    @SerializedName("select")
    var select: Boolean
)
