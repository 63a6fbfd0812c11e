/*
 * Wraps a single token string as a mutable data class.
 */
package com.prilavo.manyi.data.request

data class LogoutInfo(
        var token: String
)
