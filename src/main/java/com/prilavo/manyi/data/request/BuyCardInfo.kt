/*
 * Pairs a token string with an integer card_id as mutable properties.
 */
package com.prilavo.manyi.data.request

data class BuyCardInfo(var token: String, var card_id: Int)
