/*
 * Maps an address JSON object through Gson; each SerializedName repeats its key, so renaming a
 * Kotlin property leaves the JSON format unchanged.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization needs every field to be serializable, and each one here is a String, Int or
 * Boolean.
 */
data class AddressEntity(
    @SerializedName("receiver")
    var receiver: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("is_default")
    var is_default: Boolean,
    @SerializedName("detail")
    var detail: String,
    @SerializedName("province")
    var province: String,
    @SerializedName("city")
    var city: String,
    @SerializedName("district")
    var district: String,
    @SerializedName("street")
    var street: String
) : Serializable
