/*
 * Holds the same token, page and type fields as BillInfo, plus a choose_date string.
 */
package com.prilavo.manyi.data.request

data class BillWithDateInfo(var token: String,
                            var page:Int,
                            var type:Int,
                            var choose_date:String)
