package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 物流信息
 */
data class PostEntity(
    @SerializedName("name") var name: String,//快递公司
    @SerializedName("code") var code: String,//快递单号
    @SerializedName("customer_service") var customer_service: String,
    @SerializedName("delivery_status") var delivery_status: String,//状态
    @SerializedName("picture_url") var picture_url: String,//图片
    @SerializedName("traces") var traces: List<TracesEntity>,//物流信息
    @SerializedName("address") var address: SimpleAddressEntity//收货地址
)
