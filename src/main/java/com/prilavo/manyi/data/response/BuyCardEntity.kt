package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 购买卡片cardId实体
 */
data class BuyCardEntity(
    @SerializedName("card_price") var card_price: Int,
    @SerializedName("express") var express: MutableList<ExpressEntity>,
    @SerializedName("address") var address: SimpleAddressEntity?,
    @SerializedName("card_id") var card_id: Int,
    @SerializedName("gift_price") var gift_price: Int,
    @SerializedName("is_gift") var is_gift: Boolean,
    @SerializedName("name") var name: String
)
