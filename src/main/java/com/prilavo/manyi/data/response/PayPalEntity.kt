/*
 * Gson-decoded PayPal payment details: a client id, total price as string, and name.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class PayPalEntity(
    @SerializedName("client_id") var client_id: String,
    @SerializedName("total_price") val total_price: String,
    @SerializedName("name") var name: String
)
