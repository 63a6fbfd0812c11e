/*
 * Sends card-purchase, order and payment requests to the server and reports each outcome to the
 * caller through an OnLoadListener. Each request method reads the saved token with
 * SharedPreferencedUtils and puts it, with its arguments, into a request object. Gson turns that
 * object into a JSON body for one endpoint on the shared ManYiResApi instance. The call runs on
 * the io scheduler and its result arrives on the Android main thread, so listener callbacks may
 * touch views. A status of 0 hands the response's data to onLoadComplete, while any other status
 * or a thrown error ends in omLoadFailed.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.api.ManYiService
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.BuyCardInfo
import com.prilavo.manyi.data.request.CreateCardOrderInfo
import com.prilavo.manyi.data.request.PayBuyCardInfo
import com.prilavo.manyi.data.request.PayPalInfo
import com.prilavo.manyi.data.request.PayPalResultInfo
import com.prilavo.manyi.data.request.PayResultInfo
import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyCardEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Has no fields, so nothing is shared between calls, and each request is independent of the
 * others.
 */
class BuyCardModelImpl: IBuyCardModel {
    /**
     * The annotation silences the lint warning about the Disposable returned by subscribe being
     * unused. Because that Disposable is dropped, a request started here runs until the server
     * answers or fails.
     */
    @SuppressLint("CheckResult")
    override fun payPalModel(context: Context, id: Int, addressId: Int, listener: OnLoadListener<PayPalEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // PayPalInfo takes the order id before the token, the opposite order to PayBuyCardInfo.
        val info = PayPalInfo(id, token)
        // The JSON text is the body, sent with the media type named by Constans.MEDIA_TYPE.
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))

        // The !! throws a NullPointerException on the calling thread if resApi is null, and the
        // listener is then never told.
        ManYiResApi.getInstance().resApi!!.payPalPay(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                    if (data.status == 0) {
                        // data.data is passed on as received, with no null check.
                        listener.onLoadComplete(data.data)
                    } else {
                        // msg is the server's own text, so the caller shows whatever reason the
                        // server gave for a non-zero status.
                        listener.omLoadFailed(data.msg)
                    }
                },
                Consumer { e ->
                    listener.omLoadFailed(e.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun payPalResultModel(
        context: Context,
        id: Int,
        pay_id: String,
        listener: OnLoadListener<PayResultEntity>
    ) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // The order id goes as a String, so id 42 is sent as "42", after the token and before
        // pay_id.
        val info = PayPalResultInfo(token, id.toString(),pay_id)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))

        ManYiResApi.getInstance().resApi!!.payPalPayResult(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                if (data.status == 0) {
                    listener.onLoadComplete(data.data)
                } else {
                    listener.omLoadFailed(data.msg)
                }
            },
                Consumer { e ->
                    listener.omLoadFailed(e.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun balancePayModel(context: Context, id: Int,addressId : Int, listener: OnLoadListener<BalancePayEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // The token is the first argument here, unlike in PayPalInfo.
        val info = PayBuyCardInfo(token, id,addressId)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))

        ManYiResApi.getInstance().resApi!!.balancePay(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                    if (data.status == 0) {
                        listener.onLoadComplete(data.data)
                    } else {
                        listener.omLoadFailed(data.msg)
                    }
                },
                Consumer { e ->
                    listener.omLoadFailed(e.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun wxPayModel(context: Context, id: Int, addressId: Int, listener: OnLoadListener<WxPayEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        val info = PayBuyCardInfo(token, id,addressId)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))

        // This call differs from balancePayModel only in its endpoint and in the type of entity it
        // returns.
        ManYiResApi.getInstance().resApi!!.payByWx(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                    if (data.status == 0) {
                        listener.onLoadComplete(data.data)
                    } else {
                        listener.omLoadFailed(data.msg)
                    }
                },
                Consumer { e ->
                    listener.omLoadFailed(e.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun aliPayMOdel(context: Context, id: Int, addressId: Int, listener: OnLoadListener<AliPayEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        val info = PayBuyCardInfo(token, id,addressId)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))

        // This call differs from balancePayModel only in its endpoint and in the type of entity it
        // returns.
        ManYiResApi.getInstance().resApi!!.payByAli(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                if (data.status == 0) {
                    listener.onLoadComplete(data.data)
                } else {
                    listener.omLoadFailed(data.msg)
                }
            },
                Consumer { e ->
                    listener.omLoadFailed(e.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun payResultModel(context: Context, id: Int, payType: Int, listener: OnLoadListener<PayResultEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // payType only chooses the endpoint and is not sent. The third field of the body is always
        // 0.
        val info = PayResultInfo(id, token,0)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
        var observable: Observable<ResponseData<PayResultEntity>>? = null
        // For example, a payType equal to Constans.ALI_PAY skips this branch and takes
        // aliPayResult below.
        if (payType == Constans.WX_PAY) {
            observable = ManYiResApi.getInstance().resApi!!.wxPayResult(requestBody)
        } else if (payType == Constans.ALI_PAY) {
            observable = ManYiResApi.getInstance().resApi!!.aliPayResult(requestBody)
        }
        // If payType matches neither WX_PAY nor ALI_PAY, observable stays null and the !! throws a
        // NullPointerException before any request is made.
        observable!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                if (data.status == 0) {
                    listener.onLoadComplete(data.data)
                } else {
                    listener.omLoadFailed(data.msg)
                }

            },
                Consumer { e ->
                    listener.omLoadFailed(e.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun createCardOrderModel(context: Context, dataPlanId: Int, num: Int, contains_card: Boolean,
                                      address_id: Int, express_id: Int, listener: OnLoadListener<CreateOrderEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // The arguments go in the order token, dataPlanId, num, contains_card, address_id,
        // express_id, and that order must match the CreateCardOrderInfo constructor.
        val info = CreateCardOrderInfo(token, dataPlanId, num, contains_card, address_id, express_id)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
        // Unlike the payment methods, a transport error here is reported with the localized
        // app_connect_server_fail text instead of the exception text. A non-zero status still
        // reports the server's msg.
        ManYiResApi.getInstance().resApi!!.createPlanOrder(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                if (data.status == 0) {
                    listener.onLoadComplete(data.data)
                } else {
                    listener.omLoadFailed(data.msg)
                }

            },
                Consumer { e ->
                    // 连接服务器失败
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }

    @SuppressLint("CheckResult")
    override fun buyCardModel(context: Context, cardId: Int, listener: OnLoadListener<BuyCardEntity>) {
        // This is the only method that passes an explicit empty-string default when reading the
        // token.
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN, "")
        val info = BuyCardInfo(token, cardId)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
        // Sends the card id and token to getCardMessage. As in createCardOrderModel, a transport
        // error is reported with the localized connect-failure string.
        ManYiResApi.getInstance().resApi!!.getCardMessage(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                if (data.status == 0) {
                    // The BuyCardEntity returned here is passed to the listener unchanged.
                    listener.onLoadComplete(data.data)
                } else {
                    listener.omLoadFailed(data.msg)
                }
            },
                Consumer { e ->
                    // 连接服务器失败
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }

    /**
     * No subscriptions are tracked, so there is nothing to dispose here, and requests already
     * started still deliver to their listeners.
     */
    override fun onDestroy() {
    }
}
