package com.prilavo.manyi.data.request

/** 通过购卡预充值，获取支付宝或微信支付信息接口入参**/
data class PayBuyCardInfo(var token: String, //token	String	是	/
                          var id: Int, //购卡id	Int	是	/
                          var address_id: Int//收货地址ID
)
