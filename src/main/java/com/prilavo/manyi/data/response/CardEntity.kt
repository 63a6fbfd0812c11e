package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 购买-礼品卡列表详细信息 返回实体
 */
data class CardEntity(
    @SerializedName("id") var id: Int,
    @SerializedName("picture_url") var picture_url: String,
    @SerializedName("desc") var desc: String,
    @SerializedName("price") var price: Int,
    @SerializedName("version") var version: Int,
    @SerializedName("is_gift") var is_gift: Boolean,
    @SerializedName("old_price") var old_price: Int
)
