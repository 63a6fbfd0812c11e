/*
 * Carries a token with one address (province, city, district, receiver, phone and detail text)
 * plus an is_default flag, all mutable.
 */
package com.prilavo.manyi.data.request

data class AddAddressInfo(var token: String,
                          var province: String,
                          var city: String,
                          var district: String,
                          var receiver: String,
                          var phone: String,
                          var detail: String,
                          var is_default: Boolean)
