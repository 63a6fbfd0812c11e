/*
 * Wraps a single integer data_plan_id and carries no token field.
 */
package com.prilavo.manyi.data.request

data class BuyPlanDetailInfo(var data_plan_id:Int)
