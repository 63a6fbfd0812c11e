package com.prilavo.manyi.data.request

/**
 * 汇率请求: the two currency ids, top then bottom; empty for the default pair.
 */
data class RateInfo(var ids: List<Int>)
