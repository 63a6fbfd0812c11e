package com.prilavo.manyi.data.info

/**
 * Request body of user/transform_voip_mobile: the fee and the SIP target for a number.
 */
data class FeeInfo(
        var token: String,
        var mobile: String,
        var country_code: String
)
