/*
 * Gson fills this from an update-check reply: the update flag, latest version, text content and
 * download URL.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class UpdateApkEntity(
    @SerializedName("content")
    var content: String,
    @SerializedName("download_url")
    var download_url: String,
    @SerializedName("need_update")
    var need_update: Boolean,
    @SerializedName("latest_version")
    var latest_version: String
)
