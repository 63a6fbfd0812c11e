/*
 * Gson reads the JSON "registered" field into isRegistered via SerializedName.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class RegisterEntity(
    @SerializedName("registered") var isRegistered: Boolean//是否已注册
)
