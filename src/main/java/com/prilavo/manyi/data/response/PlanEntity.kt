/*
 * Gson-decoded plan summary, each field filled from the JSON key in its SerializedName annotation.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * Unlike the string prices in other responses, price and daily_price are Int.
 */
data class PlanEntity(@SerializedName("name") var name: String,
                      @SerializedName("picture_url") var picture_url: String,
                      @SerializedName("price") var price: Int,
                      @SerializedName("id") var id: Int,
                      @SerializedName("country") var country: String,
                      @SerializedName("daily_price") var daily_price: Int
)
