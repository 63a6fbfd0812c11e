/*
 * Groups mobile, country_code and code strings with an integer category value.
 */
package com.prilavo.manyi.data.request

data class CheckVerifyCodeInfo(
    var mobile: String,
    var country_code: String,
    var code: String,
    var category: Int
)
