/*
 * Holds one user's account record as Gson parses it from a JSON response. Each @SerializedName
 * ties a property to its JSON key, so renaming a Kotlin property does not change the key it is
 * read from. The nested address is parsed into AddressEntity the same way, and Serializable lets
 * the whole record be written out as one object graph.
 */
package com.prilavo.manyi.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson builds this without calling the constructor, since no parameter has a default. A key
 * missing from the JSON therefore leaves its property null despite the non-null type, and reading
 * that property then throws. Java serialization of the record also needs AddressEntity to be
 * Serializable.
 */
data class UserEntity(
        @SerializedName("nickname")
        var nickname: String,
        @SerializedName("balance")
        var balance: Int,
        // 是否绑定了卡
        @SerializedName("has_bound_card")
        var has_bound_card: Boolean,
        @SerializedName("iccid")
        var iccid: String,
        @SerializedName("card_version")
        var card_version: Int,
        @SerializedName("head_thumb_url")
        var head_thumb_url: String,
        @SerializedName("mobile")
        var mobile: String,
        @SerializedName("country_code")
        var country_code: String,
        @SerializedName("voip_username")
        var voip_username: String,
        @SerializedName("voip_password")
        var voip_password: String,
        @SerializedName("voip_domain")
        var voip_domain: String,
        @SerializedName("unread_msg_count")
        var unread_msg_count: Int,
        @SerializedName("jpush_alias")
        var jpush_alias: String,
        @SerializedName("mobile_and_unicom_on")
        var mobile_and_unicom_on: String,
        @SerializedName("telecom_on")
        var telecom_on: String,
        @SerializedName("mobile_and_unicom_off")
        var mobile_and_unicom_off: String,
        @SerializedName("telecom_off")
        var telecom_off: String,
        @SerializedName("mcc")
        var mcc: String,
        @SerializedName("mnc")
        var mnc: String,
        @SerializedName("apn_name")
        var apn_name: String,
        @SerializedName("apn")
        var apn: String,
        @SerializedName("has_bound_wechat")
        var has_bound_wechat: Boolean,
        @SerializedName("destination_id")
        var destination_id: Int,
        @SerializedName("card_expire_time")
        var card_expire_time: String,
        @SerializedName("address")
        var address: AddressEntity) : Serializable
