/*
 * Carries a token and numeric id with province, city, district, receiver, phone, detail text and a
 * default flag.
 */
package com.prilavo.manyi.data.request

data class ModifyAddressInfo(
    var token: String,
    var id: Int,
    var province: String,
    var city: String,
    var district: String,
    var receiver: String,
    var phone: String,
    var detail: String,
    var is_default: Boolean
)
