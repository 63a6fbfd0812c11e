/*
 * Groups an id, a token and an address_id into one value.
 */
package com.prilavo.manyi.data.request

data class BalancePayInfo(var id: Int,
                          var token: String,
                          var address_id: Int)
