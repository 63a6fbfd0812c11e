/*
 * Recharge flow: list recharge options for an app_type, then create an order for a chosen
 * recharge_id. The order is paid through Alipay, WeChat or PayPal, and the result is queried by
 * payType or by PayPal pay_id.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IRechargePresenter {
    fun rechargePresenter(context: Context, app_type : Int)

    fun rechargeOrderPresenter(context: Context, recharge_id : Int)

    fun aliPayPresenter(context: Context, id: Int)

    fun wxPayPresenter(context: Context, id: Int)

    fun payPalPresenter(context: Context, id: Int)

    fun payResultPresenter(context: Context, id: Int, payType: Int)

    fun payPalPayResultPresenter(context: Context, id: Int, pay_id: String)
}
