/*
 * Gson fills this from JSON keys for the name, picture URL, price, id, daily price and country.
 * Both prices are integers, and the country is a plain string.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class HotPlanEntity(
    @SerializedName("name")
    var name: String,
    @SerializedName("picture_url")
    var picture_url: String,
    @SerializedName("price")
    var price: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("daily_price")
    var daily_price: Int,
    @SerializedName("country")
    var country: String
)
