package com.prilavo.manyi.data.request

/** 查询微信支付和支付宝支付入参**/
data class PayResultInfo(var id: Int, //订单id/购卡订单id	/
                         var token: String, //token	String	是	/
                         var phone_type: Int
)
