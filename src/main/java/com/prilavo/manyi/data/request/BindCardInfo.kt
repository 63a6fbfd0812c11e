/*
 * Holds a token and an iccid string as one mutable data-class value.
 */
package com.prilavo.manyi.data.request

data class BindCardInfo(var token: String, var iccid: String)
