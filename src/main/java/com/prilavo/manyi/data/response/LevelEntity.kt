/*
 * Maps a JSON object with six string keys onto mutable properties through Gson's SerializedName
 * annotations.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each annotation repeats its property name, so renaming a property keeps the JSON key unchanged.
 */
data class LevelEntity(
    @SerializedName("method") var method: String,
    @SerializedName("title") var title: String,
    @SerializedName("url") var url: String,
    @SerializedName("picture_url") var picture_url: String,
    @SerializedName("desc") var desc: String,
    @SerializedName("line_url") var line_url: String
)
