package com.prilavo.manyi.data.request

/** paypal支付结果入参
 */
data class PayPalResultInfo(var token: String, var order_code: String, var pay_id: String)
