package com.prilavo.manyi.data.request

/** 订单的支付宝或微信支付信息接口入参**/
data class PayInfo(var id: Int,//订单ID	Int	是	/
                   var token: String,// token	String	是	/
                   var phone_type: Int
)
