package com.prilavo.manyi.data.request

/**
 * 通过id和token获取实体化数据接口
 */
data class PostInfo(var token: String,//	token	是	/
                    var id: Int//ID	是	/
)
