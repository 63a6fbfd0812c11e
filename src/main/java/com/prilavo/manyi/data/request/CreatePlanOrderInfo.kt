/*
 * Holds token, data_plan_id, num and contains_card, but no address_id or express_id.
 */
package com.prilavo.manyi.data.request

data class CreatePlanOrderInfo(var token: String, var data_plan_id:Int, var num: Int, var contains_card: Boolean)
