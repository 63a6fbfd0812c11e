/*
 * View contract for buying a card. It receives card details, a created order, payment data for
 * WeChat, Alipay, PayPal or balance, and a payment result. Each is delivered as its own response
 * entity.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyCardEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity

interface IBuyCardView : BaseView {
    fun buyCardMessage(buyCard: BuyCardEntity)

    /**
     * The same CreateOrderEntity type is used by IBuyPlanDetailView's createPlanOrder.
     */
    fun createCardOrder(createOrder: CreateOrderEntity)

    fun payByWechat(wechatPay: WxPayEntity)

    fun payByAli(alipay: AliPayEntity)

    fun payByPayPal(payPal: PayPalEntity)

    fun payByBalance(balancePay: BalancePayEntity)

    fun payResult(payResult: PayResultEntity)
}
