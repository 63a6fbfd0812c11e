package com.prilavo.manyi.data.response

/**
 * One call record; fields are public for the Java callers.
 */
data class NetCallRecoderEntity(
        @JvmField var country_name: String,
        @JvmField var country_code: String,
        @JvmField var mobile: String,
        @JvmField var contact_name: String,
        @JvmField var create_time: String,
        @JvmField var call_direction: Int,//0 呼出, 1 呼入
        @JvmField var is_connected: Boolean
)
