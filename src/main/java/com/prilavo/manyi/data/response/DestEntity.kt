/*
 * Gson maps a JSON object's id and name keys onto this pair.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName

data class DestEntity(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String
)
