package com.prilavo.manyi.data.info

/**
 * Request body of user/call_balance: can this number be called.
 */
data class BalanceInfo(
        var token: String,
        var mobile: String,
        var country_code: String
)
