/*
 * Pairs a token with a numeric id and a page number.
 */
package com.prilavo.manyi.data.request

data class MessageDetailInfo(
        var token: String,
        var id: Int,
        var page: Int
)
