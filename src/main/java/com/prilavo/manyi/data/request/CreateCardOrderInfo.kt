/*
 * Collects token, data_plan_id, num, contains_card, address_id and express_id as mutable
 * properties.
 */
package com.prilavo.manyi.data.request

data class CreateCardOrderInfo(
    var token: String,
    var data_plan_id: Int,
    var num: Int,
    var contains_card: Boolean,
    var address_id: Int,
    var express_id: Int
)
