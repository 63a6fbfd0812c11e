package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 充值选项
 */
data class RechargeSubEntity(
    @SerializedName("amount") var amount: Int,//充值金额（分）
    @SerializedName("price") var price: Int,//支付金额（分）
    @SerializedName("id") var id: Int,//充值套餐ID
    @SerializedName("selected") var selected: Boolean //是否选中
)
