/*
 * Holds a numeric phone type paired with a token string.
 */
package com.prilavo.manyi.data.request

data class HelpInfo(
        var phone_type: Int,
        var token: String
)
