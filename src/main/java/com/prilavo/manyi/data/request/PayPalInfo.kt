package com.prilavo.manyi.data.request

/** 获取订单paypal支付信息入参
 */
data class PayPalInfo(var order_id: Int, var token: String)
