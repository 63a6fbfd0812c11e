/*
 * Gson maps a JSON object onto these properties through their SerializedName keys: a link URL, a
 * picture URL, an integer jump_type and a page name.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class AdEntity(
        @SerializedName("link_url")
        var link_url: String,
        @SerializedName("picture_url")
        var picture_url: String,
        @SerializedName("jump_type")
        var jump_type: Int,
        @SerializedName("page_name")
        var page_name: String
)
