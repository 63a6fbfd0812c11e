/*
 * Gson maps the JSON keys title and group_id onto these two properties.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class NotifyEntity (
        @SerializedName("title") var title: String,
        @SerializedName("group_id") var group_id:Int
)
