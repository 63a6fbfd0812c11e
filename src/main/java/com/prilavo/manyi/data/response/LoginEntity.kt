/*
 * Reads a token and a jpush_alias string from JSON keys of the same names.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class LoginEntity(
    @SerializedName("token") var token: String,
    @SerializedName("jpush_alias") var jpush_alias: String
)
