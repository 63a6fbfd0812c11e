/*
 * Holds the order_id, name and user_package_id values that Gson reads from a JSON response.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class BalancePayEntity(
    @SerializedName("order_id")
    var order_id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("user_package_id")
    var user_package_id: Int
)
