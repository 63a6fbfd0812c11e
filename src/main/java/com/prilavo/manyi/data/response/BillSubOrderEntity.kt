package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 我的账单订单项目实体类
 */
data class BillSubOrderEntity(
    @SerializedName("name") var name: String,
    @SerializedName("price") var price: String // 订单金额
)
