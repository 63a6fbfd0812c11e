/*
 * Pairs a list of PlanEntity from data_plan with a list of DestEntity from dest.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class AreaEntity(
    @SerializedName("data_plan")
    var data_plan: List<PlanEntity>,
    @SerializedName("dest")
    var dest: List<DestEntity>
)
