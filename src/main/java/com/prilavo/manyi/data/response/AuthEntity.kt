/*
 * Carries four values Gson reads from a JSON response: an is_new_user flag, openid, access_token
 * and token.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class AuthEntity(
    @SerializedName("is_new_user")
    var is_new_user: Boolean,
    @SerializedName("openid")
    var openid: String,
    @SerializedName("access_token")
    var access_token: String,
    @SerializedName("token")
    var token: String
)
