/*
 * Gson maps a JSON object onto six String properties through their SerializedName keys, so
 * picture_url is stored as image and button_url as url.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class ActivityEntity(
        @SerializedName("title")
        var title: String,
        @SerializedName("desc")
        var desc: String,
        @SerializedName("picture_url")
        var image: String,
        @SerializedName("button_url")
        var url: String,
        @SerializedName("button_desc")
        var button_desc: String,
        @SerializedName("card_desc")
        var card_desc: String
)
