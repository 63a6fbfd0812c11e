/*
 * Pairs a token with a numeric id; equality compares both fields.
 */
package com.prilavo.manyi.data.request

data class OrderDetailInfo(
    var token: String,
    var id: Int
)
