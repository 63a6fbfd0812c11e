/*
 * Gson maps the title and image_url keys onto this, and it implements Serializable.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelpEntity(
    @SerializedName("title")
    var title: String,
    @SerializedName("image_url")
    var image_url: String
) : Serializable
