/*
 * Gson fills these payment fields from JSON, each bound to its SerializedName key, so the JSON key
 * package lands in mPackage.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class WxPayEntity(
    @SerializedName("partner_id") var partner_id: String,
    @SerializedName("prepay_id") var prepay_id: String,
    @SerializedName("package") var mPackage: String,
    @SerializedName("nonce_str") var nonce_str: String,
    @SerializedName("timestamp") var timestamp: String,
    @SerializedName("sign") var sign: String
)
