/*
 * Holds a token with integer page and type values.
 */
package com.prilavo.manyi.data.request

data class BillInfo(var token: String,
                    var page:Int,
                    var type: Int)
