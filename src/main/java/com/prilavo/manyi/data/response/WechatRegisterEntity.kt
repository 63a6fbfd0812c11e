/*
 * Gson maps the JSON key token onto the single token property.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class WechatRegisterEntity(
    @SerializedName("token") var token : String
)
