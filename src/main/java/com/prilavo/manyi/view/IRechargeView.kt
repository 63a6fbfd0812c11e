/*
 * View contract for recharging. It receives recharge info, a confirmed recharge order, payment
 * data for WeChat, Alipay or PayPal, and the payment result. Unlike the purchase views it has no
 * balance payment callback.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.RechargeEntity
import com.prilavo.manyi.data.response.RechargeOrderEntity
import com.prilavo.manyi.data.response.WxPayEntity

interface IRechargeView:BaseView {
   fun getRecharge(rechargeEntity: RechargeEntity)

   fun comfireOrder(rechargeOrderEntity: RechargeOrderEntity)

   fun payByWechat(wechatPay: WxPayEntity)

   fun payByAli(alipay: AliPayEntity)

   fun payByPayPal(payPal: PayPalEntity)

   fun payResult(payResult: PayResultEntity)
}
