/*
 * Pairs a code string with an integer phone_type.
 */
package com.prilavo.manyi.data.request

data class AuthInfo(var code: String,
                    var phone_type: Int)
