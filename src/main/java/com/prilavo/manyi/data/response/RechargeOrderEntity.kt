package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 支付订单信息
 */
data class RechargeOrderEntity(
    @SerializedName("id") var id: Int,//充值套餐ID
    @SerializedName("total_price") var total_price: Int,//充值总价（分）
    @SerializedName("pay_price") var pay_price: Int,//充值支付（分）
)
