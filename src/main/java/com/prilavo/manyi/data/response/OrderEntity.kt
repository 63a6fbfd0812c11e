/*
 * Gson decodes an order response into this class, mapping each field by its SerializedName key.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * Both prices stay strings exactly as received.
 */
data class OrderEntity(@SerializedName("code") var code: String,
                       @SerializedName("id") var id: Int,
                       @SerializedName("total_price") var total_price: String,
                       @SerializedName("freight") var freight: String,
                       @SerializedName("suborders") var suborders: List<SubOrderEntity>
)
