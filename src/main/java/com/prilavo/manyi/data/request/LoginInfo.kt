/*
 * Bundles mobile number, password and country code with phone type, phone, system and app
 * versions, IP and device id.
 */
package com.prilavo.manyi.data.request

data class LoginInfo(
        var mobile : String,
        var password : String,
        var country_code : String,
        var phone_type : Int,
        var phone_version : String,
        var system_version : String,
        var app_version : String,
        var ip : String,
        var device_id : String
)
