package com.prilavo.manyi.data.response

/**
 * One currency in a group; fields are public for the Java callers.
 */
data class SubGroupRateEntity(
        @JvmField var id: Int,
        @JvmField var currency_name: String,
        @JvmField var image_url: String
)
