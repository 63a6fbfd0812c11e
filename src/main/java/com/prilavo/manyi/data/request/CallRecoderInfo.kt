package com.prilavo.manyi.data.request

/**
 * 通话记录请求: one page of the user's call records.
 */
data class CallRecoderInfo(var token: String,
                           var page: Int)
