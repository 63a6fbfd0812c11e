package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**物流信息*/
data class TracesEntity(
    @SerializedName("status")
    /**当前状态*/
    var status: String,
    /**时间*/
    @SerializedName("time")
    var time: String
)
