/*
 * Gson builds this record from JSON and parses the user_package_detail object into a nested
 * UsedPlanDetailEntity.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * Its first five keys are the same as the first five keys of the nested detail record.
 */
data class UsedPlanEntity(
    @SerializedName("name") var name: String,
    @SerializedName("id") var id: Int,
    @SerializedName("used_net_flow") var used_net_flow: String,
    @SerializedName("rest_days") var rest_days: String,
    @SerializedName("desc") var desc: String,
    @SerializedName("country") var country: String,
    @SerializedName("user_package_detail") var user_package_detail: UsedPlanDetailEntity

)
