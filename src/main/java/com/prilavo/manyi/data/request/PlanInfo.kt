package com.prilavo.manyi.data.request

/** 计划订单列表接口入参
 */
data class PlanInfo(var token: String, //token	String	是	/
                    var status: Int//编码	Int	是	/
)
