/*
 * Declares the data-plan purchase calls, parallel to the card purchase ones but with no address:
 * load plan details, create a plan order, pay, and query the result. All calls report through an
 * OnLoadListener typed to their result entity.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyPlanDetailEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IBuyPlanDetailModel : BaseModel {
    /**
     * Reports a list of BuyPlanDetailEntity for one dataPlanId, not a single entity.
     */
    fun buyPlanDetailModel(context: Context, dataPlanId: Int, listener: OnLoadListener<List<BuyPlanDetailEntity>>)

    /**
     * Takes no address or express ids, unlike the card order call.
     */
    fun createPlanOrderModel(context: Context, dataPlanId: Int, num: Int, contains_card: Boolean, listener: OnLoadListener<CreateOrderEntity>)//创建套餐订单

    fun aliPayMOdel(context: Context, id: Int, listener: OnLoadListener<AliPayEntity>)//支付宝支付
    fun wxPayModel(context: Context, id: Int, listener: OnLoadListener<WxPayEntity>)//微信支付
    /**
     * This is the only payment call here with an extra Int type argument; the others take just the
     * id.
     */
    fun balancePayModel(context: Context, id: Int, type: Int, listener: OnLoadListener<BalancePayEntity>)//余额支付
    fun payResultModel(context: Context, id: Int, payType: Int, listener: OnLoadListener<PayResultEntity>)//回调地址

    fun payPalModel(context: Context, id: Int, listener: OnLoadListener<PayPalEntity>)//paypal支付
    /**
     * The PayPal result is queried with a String pay_id, while payResultModel uses an Int payType.
     */
    fun payPalResultModel(context: Context, id: Int,pay_id:String, listener: OnLoadListener<PayResultEntity>)//payPal回调

}
