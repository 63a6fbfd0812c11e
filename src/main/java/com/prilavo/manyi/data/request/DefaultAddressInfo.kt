/*
 * Pairs a token string with an integer id, both reassignable because they are var.
 */
package com.prilavo.manyi.data.request

data class DefaultAddressInfo(var token: String, var id: Int)
