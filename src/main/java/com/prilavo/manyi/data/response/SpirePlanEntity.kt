/*
 * Carries one plan's id, name, description and country as read from JSON by Gson.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * Used traffic and remaining days arrive as strings, so arithmetic needs parsing first.
 */
data class SpirePlanEntity(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("desc")
    var desc: String,
    @SerializedName("used_net_flow")
    var used_net_flow: String,         // 已用流量
    @SerializedName("rest_days")
    var rest_days: String,             // 剩余时间
    @SerializedName("country")
    var country: String                 // 国家
)
