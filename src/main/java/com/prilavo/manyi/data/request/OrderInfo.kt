package com.prilavo.manyi.data.request

/**  订单列表接口入参
 */
data class OrderInfo(var token: String, // token	String	是	/
                     var status: Int, //订单状态
                     var page: Int //页码
)
