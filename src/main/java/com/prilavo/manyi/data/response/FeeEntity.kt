package com.prilavo.manyi.data.response

/**
 * Fields are public for the Java caller.
 */
data class FeeEntity(
        @JvmField var rate: Int,//费用（分）
        @JvmField var total_voice_time: Int,
        @JvmField var callee: String
)
