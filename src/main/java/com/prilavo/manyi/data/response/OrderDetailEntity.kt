/*
 * Describes one order's detail as Gson reads it: each property takes the JSON key named in its
 * SerializedName, address and express parse into their own entity types, and suborders parses into
 * a list of OrderDetailSubEntity.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * Equality and copy() cover all twelve properties, nested entities included.
 */
data class OrderDetailEntity (
        @SerializedName("id") var id: Int,
        @SerializedName("code") var code: String,
        @SerializedName("pay_price") var pay_price: Int,
        @SerializedName("freight") var freight: Int,
        @SerializedName("create_time") var create_time: String,
        @SerializedName("pay_type") var pay_type: String,
        @SerializedName("pay_time") var pay_time: String,
        @SerializedName("type_name") var type_name: String,
        @SerializedName("total_price") var total_price: Int,
        @SerializedName("address") var address: SimpleAddressEntity,
        @SerializedName("express") var express: SimpleExpressEntity,
        @SerializedName("suborders") var suborders: List<OrderDetailSubEntity>

)
