/*
 * Mutable data class that groups a mobile number, an openid, an access token, phone, system, app
 * and device details, and a country code.
 */
package com.prilavo.manyi.data.request

data class WechatBindInfo(var mobile: String,
                          var openid: String,
                          var access_token: String,
                          var phone_type: Int,
                          var phone_version: String,
                          var system_version: String,
                          var app_version: String,
                          var device_id: String,
                          var country_code: String)
