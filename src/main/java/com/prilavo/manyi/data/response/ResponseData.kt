/*
 * Wraps a status code and message around a payload of caller-chosen type T.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class ResponseData<T>(
    @SerializedName("status") var status: Int,//响应状态码
    @SerializedName("msg") var msg: String,//响应文字
    @SerializedName("data") var data: T//响应数据
)
