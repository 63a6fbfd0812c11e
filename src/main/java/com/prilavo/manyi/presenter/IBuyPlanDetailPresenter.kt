/*
 * Plan purchase contract without address arguments: load plan details, create an order, pay by
 * Alipay, WeChat, PayPal or balance, and check the result. Only balancePayPresenter takes an extra
 * type argument.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IBuyPlanDetailPresenter {
    fun buyPlanDetailPresenter(context: Context, dataPlanId: Int)

    fun createPlanOrderPresenter(context: Context, dataPlanId: Int, num: Int, contains_card: Boolean)

    fun aliPayPresenter(context: Context, id: Int)

    fun wxPayPresenter(context: Context, id: Int)

    fun payPalPresenter(context: Context, id: Int)

    fun balancePayPresenter(context: Context, id: Int, type: Int)

    fun payResultPresenter(context: Context, id: Int, payType: Int)

    fun payPalPayResultPresenter(context: Context, id: Int, pay_id: String)
}
