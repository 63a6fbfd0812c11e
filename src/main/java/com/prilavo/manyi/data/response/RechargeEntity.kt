package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 充值页面
 */
data class RechargeEntity(
    @SerializedName("text") var text: String,//不可滑动提示
    @SerializedName("detail") var detail: String,//底部提示，字数较多
    @SerializedName("recharges") var recharges: List<RechargeSubEntity> //充值选项
)
