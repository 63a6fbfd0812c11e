package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 立即购买按照plan_id查询详情返回实体
 */
data class BuyPlanDetailEntity(
    @SerializedName("name") var name: String,
    @SerializedName("price") var price: Int,
    @SerializedName("tag") var tag: String,
    @SerializedName("id") var id: Int,
    @SerializedName("detail") var detail: String,
    @SerializedName("selected") var selected: Boolean,
    @SerializedName("type") var type: Int,
    @SerializedName("price_list") var price_list: MutableList<Int>,
    @SerializedName("picture_url") var picture_url: String,
    @SerializedName("desc") var desc: String
)
