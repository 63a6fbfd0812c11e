package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * 姓名+电话+具体地址
 */
data class SimpleAddressEntity(
    /**地址的唯一标识编码*/
    @SerializedName("id")
    var id: Int,
    /**收货人姓名*/
    @SerializedName("receiver")
    var receiver: String,
    /**收货人电话*/
    @SerializedName("phone")
    var phone: String,
    /**收货人的地址*/
    @SerializedName("detail")
    var detail: String
)
