/*
 * Gson-decoded detail of one plan, mapped by SerializedName keys.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * used_net_flow and rest_days arrive as strings, so arithmetic on them needs parsing first; every
 * field here is a String except id.
 */
data class PlanDetailEntity(@SerializedName("name") var name: String,
                            @SerializedName("id") var id: Int,
                            @SerializedName("used_net_flow") var used_net_flow: String,
                            @SerializedName("rest_days") var rest_days: String,
                            @SerializedName("desc") var desc: String,
                            @SerializedName("picture_url") var picture_url: String,
                            @SerializedName("detail") var detail: String,
                            @SerializedName("active_code") var active_code: String
)
