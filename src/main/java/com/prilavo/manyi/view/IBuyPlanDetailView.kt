/*
 * View contract for buying a plan. It receives a list of plan detail entries, a created order,
 * payment data for WeChat, Alipay, PayPal or balance, and the payment result.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyPlanDetailEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity

interface IBuyPlanDetailView : BaseView {

    /**
     * Unlike IBuyCardView's single entity, this detail arrives as a list.
     */
    fun getBuyPlanDetail(buyPlanDetails: List<BuyPlanDetailEntity>)

    fun createPlanOrder(createOrder: CreateOrderEntity)

    fun payByWechat(wechatPay: WxPayEntity)

    fun payByAli(alipay: AliPayEntity)

    fun payByPayPal(payPal: PayPalEntity)

    fun payByBalance(balancePay: BalancePayEntity)

    fun payResult(payResult: PayResultEntity)
}
