/*
 * Declares the top-up calls: list recharge options for an app_type, create an order for a chosen
 * recharge_id, pay through one of three channels, and query the result. There is no balance
 * payment here, and the payment calls take only an id.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.RechargeEntity
import com.prilavo.manyi.data.response.RechargeOrderEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.listener.OnLoadListener

/**
 * The explicit public modifier is Kotlin's default, so this interface has the same visibility as
 * the other models.
 */
public interface IRechargeModel : BaseModel {
    fun rechargeModel(context: Context,app_type:Int, listener: OnLoadListener<RechargeEntity>)//充值列表
    fun rechargeOrderModel(context: Context,recharge_id:Int,listener: OnLoadListener<RechargeOrderEntity>)//创建充值订单

    fun aliPayMOdel(context: Context, id: Int, listener: OnLoadListener<AliPayEntity>)
    fun wxPayModel(context: Context, id: Int, listener: OnLoadListener<WxPayEntity>)
    fun payResultModel(context: Context, id: Int, payType: Int, listener: OnLoadListener<PayResultEntity>)//回调地址

    fun payPalModel(context: Context, id: Int, listener: OnLoadListener<PayPalEntity>)//paypal支付
    fun payPalResultModel(context: Context, id: Int,pay_id:String, listener: OnLoadListener<PayResultEntity>)//payPal回调
}
