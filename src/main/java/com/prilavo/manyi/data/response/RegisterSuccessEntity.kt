/*
 * Holds the token string Gson reads from a registration success reply.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class RegisterSuccessEntity(
    @SerializedName("token") var token: String//登入授權碼
)
