/*
 * Bundles a token string with a code string in a mutable data class.
 */
package com.prilavo.manyi.data.request

data class BindWechatInfo(var token: String, var code: String)
