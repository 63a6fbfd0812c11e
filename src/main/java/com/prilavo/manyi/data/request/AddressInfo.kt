/*
 * Wraps only a token as a mutable data class.
 */
package com.prilavo.manyi.data.request

data class AddressInfo(var token: String)
