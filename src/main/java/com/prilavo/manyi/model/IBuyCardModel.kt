/*
 * Declares the card purchase calls: fetch card details, create an order, pay through one of four
 * channels, and query the result. Every call reports through an OnLoadListener typed to its result
 * entity rather than returning a value.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyCardEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IBuyCardModel :BaseModel{
    fun buyCardModel(context: Context,cardId:Int,listener: OnLoadListener<BuyCardEntity>)//购买卡片
    /**
     * Quantity is the Int num, and contains_card is a Boolean flag. address_id and express_id are
     * separate Int arguments from the addressId taken by the payment calls.
     */
    fun createCardOrderModel(context: Context,dataPlanId:Int,num:Int,contains_card:Boolean,address_id:Int,express_id:Int,listener: OnLoadListener<CreateOrderEntity>)//创建卡片订单

    /**
     * Each payment call below takes the same id and addressId pair and differs only in the entity
     * type its listener receives.
     */
    fun aliPayMOdel(context: Context, id: Int,addressId:Int, listener: OnLoadListener<AliPayEntity>)//支付宝支付
    fun wxPayModel(context: Context, id: Int,addressId:Int, listener: OnLoadListener<WxPayEntity>)//微信支付
    fun balancePayModel(context: Context, id: Int,addressId:Int, listener: OnLoadListener<BalancePayEntity>)//余额支付
    /**
     * Takes an Int payType, whereas the PayPal result call below takes a String pay_id; both
     * report a PayResultEntity.
     */
    fun payResultModel(context: Context, id: Int,payType:Int, listener: OnLoadListener<PayResultEntity>)//回调地址

    fun payPalModel(context: Context, id: Int,addressId:Int, listener: OnLoadListener<PayPalEntity>)//paypal支付
    fun payPalResultModel(context: Context, id: Int,pay_id:String, listener: OnLoadListener<PayResultEntity>)//payPal回调
}
