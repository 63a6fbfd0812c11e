/*
 * Gson maps a JSON object onto these fields by the snake_case key in each @SerializedName.
 * Freight, total and pay amounts are integers, and the data plan expiry stays an unparsed string.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class CreateOrderEntity(
    @SerializedName("show_address")
    var show_address: Boolean,
    @SerializedName("freight")
    var freight: Int,
    @SerializedName("total_price")
    var total_price: Int,
    @SerializedName("pay_price")
    var pay_price: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("data_plan_expire_time")
    var data_plan_expire_time: String)
