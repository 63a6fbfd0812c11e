package com.prilavo.manyi.data.request

/**
 * 充值产生的订单提交到后台的请求实体
 */
data class RechargeOrderInfo(

        /**
         * 充值的ID
         */
        var recharge_id: Int,

        /**
         * 令牌
         */
        var token: String

)
