/*
 * Maps a JSON bill whose total_price, type and time stay strings, while suborder becomes a list of
 * BillSubOrderEntity.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class BillEntity(
    @SerializedName("total_price")
    var total_price: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("time")
    var time: String,
    @SerializedName("suborder")
    var suborder: List<BillSubOrderEntity>
)
