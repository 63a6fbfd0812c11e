/*
 * Carries only a token string, with Kotlin's generated equals, hashCode and copy.
 */
package com.prilavo.manyi.data.request

data class CardInfo(var token: String)
