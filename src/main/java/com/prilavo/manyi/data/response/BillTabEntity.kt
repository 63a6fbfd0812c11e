package com.prilavo.manyi.data.response

import java.io.Serializable

/**
 * 我的账单切换项目
 */
data class BillTabEntity(
    var category: String,
    var status: Int
) : Serializable
