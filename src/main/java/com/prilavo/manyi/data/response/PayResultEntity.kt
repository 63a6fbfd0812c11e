/*
 * Gson-decoded payment result carrying an order id, a name, and user package and data plan ids.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class PayResultEntity(
    @SerializedName("order_id") var order_id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("user_package_id") var user_package_id: Int,
    @SerializedName("user_data_plan_id") var user_data_plan_id: Int
)
