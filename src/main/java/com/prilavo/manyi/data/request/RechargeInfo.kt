package com.prilavo.manyi.data.request

/**
 * 充值的请求实体类
 */
data class RechargeInfo(

        /**
         * 当前应用的类型
         */
        var app_type: Int


)
