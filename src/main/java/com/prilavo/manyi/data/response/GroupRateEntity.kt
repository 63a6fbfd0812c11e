package com.prilavo.manyi.data.response

/**
 * One currency group; fields are public for the Java caller.
 */
data class GroupRateEntity(
        @JvmField var group_name: String,
        @JvmField var forexes: List<SubGroupRateEntity>
)
