/*
 * Bundles a numeric id with a token string as one data-class request value.
 */
package com.prilavo.manyi.data.request

data class PlanDetailInfo(var id: Int, var token: String)
