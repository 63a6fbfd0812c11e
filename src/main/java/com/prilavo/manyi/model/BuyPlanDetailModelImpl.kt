/*
 * Sends plan-detail, order-creation and payment requests to the remote API and reports each
 * outcome to an OnLoadListener. Every method serializes a request object with Gson into a
 * RequestBody of Constans.MEDIA_TYPE and calls the matching ManYiResApi endpoint. Every method
 * except buyPlanDetailModel first reads the saved token from SharedPreferences. The request runs
 * on the io scheduler, and the listener is called on the main thread. A status of 0 passes data to
 * onLoadComplete; any other status, or a stream error, goes to omLoadFailed.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.BuyPlanDetailInfo
import com.prilavo.manyi.data.request.CreatePlanOrderInfo
import com.prilavo.manyi.data.request.PayInfo
import com.prilavo.manyi.data.request.PayPalInfo
import com.prilavo.manyi.data.request.PayPalResultInfo
import com.prilavo.manyi.data.request.PayResultInfo
import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyPlanDetailEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The methods share no fields, so they can be called in any order and their requests may overlap.
 */
class BuyPlanDetailModelImpl:IBuyPlanDetailModel{

    /**
     * There is nothing to release, since no field holds a subscription or any other resource.
     */
    override fun onDestroy() {
    }

    /**
     * The CheckResult lint warning is suppressed because the Disposable returned by subscribe is
     * dropped, here and in every method below.
     */
    @SuppressLint("CheckResult")
    override fun aliPayMOdel(context: Context, id: Int, listener: OnLoadListener<AliPayEntity>) {
        // The token is read from SharedPreferences on each call, so a newly saved token takes
        // effect on the next request without rebuilding this object.
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // The third PayInfo field is fixed at 0 here and in wxPayModel; only balancePayModel lets
        // the caller choose it.
        val payInfo = PayInfo(id, token, 0)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(payInfo)
        )
        // The !! makes a null from getResApi() throw to the caller synchronously instead of
        // reaching the listener. subscribeOn sends the request on the io scheduler, and observeOn
        // moves both callbacks to the main thread, so listeners may update views directly.
        ManYiResApi.getInstance().getResApi()!!.payByAli(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    // Only status 0 counts as success, and its data goes straight to the listener.
                    listener.onLoadComplete(response.data)
                } else {
                    // Any other status, for example 1, forwards the server's msg text. A stream
                    // error such as a network failure instead reports Throwable.toString(), which
                    // is the exception class name followed by its message.
                    listener.omLoadFailed(response.msg)
                }
            }, { error ->
                listener.omLoadFailed(error.toString())
            })
    }

    @SuppressLint("CheckResult")
    override fun wxPayModel(context: Context, id: Int, listener: OnLoadListener<WxPayEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        val payInfo = PayInfo(id, token, 0)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(payInfo)
        )
        // The request body is built the same way as in aliPayMOdel; only the payByWx endpoint and
        // the WxPayEntity result type differ.
        ManYiResApi.getInstance().getResApi()!!.payByWx(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    listener.onLoadComplete(response.data)
                } else {
                    listener.omLoadFailed(response.msg)
                }
            }, { error ->
                listener.omLoadFailed(error.toString())
            })
    }

    @SuppressLint("CheckResult")
    override fun payResultModel(
        context: Context,
        id: Int,
        payType: Int,
        listener: OnLoadListener<PayResultEntity>
    ) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // The third field is 0 whatever payType is; payType only selects which endpoint receives
        // the body.
        val payResultInfo = PayResultInfo(id, token, 0)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(payResultInfo)
        )
        var observable: Observable<ResponseData<PayResultEntity>>? = null
        // WX_PAY selects the wxPayResult endpoint and ALI_PAY selects aliPayResult.
        if (payType == Constans.WX_PAY){
            observable = ManYiResApi.getInstance().getResApi()!!.wxPayResult(body)
        }else if (payType == Constans.ALI_PAY){
            observable = ManYiResApi.getInstance().getResApi()!!.aliPayResult(body)
        }else if(payType == Constans.PAY_PAL_PAY){

        }
        // Both endpoints return ResponseData<PayResultEntity>, so one subscription chain handles
        // either of them.
        observable!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    listener.onLoadComplete(response.data)
                } else {
                    listener.omLoadFailed(response.msg)
                }
            }, { error ->
                listener.omLoadFailed(error.toString())
            })
    }

    @SuppressLint("CheckResult")
    override fun buyPlanDetailModel(
        context: Context,
        dataPlanId: Int,
        listener: OnLoadListener<List<BuyPlanDetailEntity>>
    ) {
        // The plan-detail request carries only the plan id and no token.
        val buyPlanDetailInfo = BuyPlanDetailInfo(dataPlanId)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(buyPlanDetailInfo)
        )
        ManYiResApi.getInstance().getResApi()!!.buyPlanDetail(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    listener.onLoadComplete(response.data)
                } else {
                    listener.omLoadFailed(response.msg)
                }
            }, {
                // A stream error becomes the localized app_connect_server_fail string rather than
                // the exception text. It is resolved through the captured context when the error
                // arrives on the main thread.
                listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
            })
    }

    @SuppressLint("CheckResult")
    override fun createPlanOrderModel(
        context: Context,
        dataPlanId: Int,
        num: Int,
        contains_card: Boolean,
        listener: OnLoadListener<CreateOrderEntity>
    ) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // The arguments follow CreatePlanOrderInfo's constructor order: token first, then the plan
        // id, the quantity num and the contains_card flag.
        val createPlanOrderInfo = CreatePlanOrderInfo(token, dataPlanId, num, contains_card)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(createPlanOrderInfo)
        )
        ManYiResApi.getInstance().getResApi()!!.createPlanOrder(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    listener.onLoadComplete(response.data)
                } else {
                    listener.omLoadFailed(response.msg)
                }
            }, {
                // As in buyPlanDetailModel, a stream error is reported with the generic
                // connection-failure string.
                listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
            })
    }

    @SuppressLint("CheckResult")
    override fun payPalResultModel(context: Context, id: Int,pay_id:String, listener: OnLoadListener<PayResultEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // The order id is converted with toString() before it goes into PayPalResultInfo, and
        // pay_id is passed through unchanged.
        val payPalResultInfo = PayPalResultInfo(token , id.toString() ,pay_id)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(payPalResultInfo)
        )
        // The result arrives as a PayResultEntity, the same type that payResultModel delivers.
        ManYiResApi.getInstance().getResApi()!!.payPalPayResult(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    listener.onLoadComplete(response.data)
                } else {
                    listener.omLoadFailed(response.msg)
                }
            }, { error ->
                listener.omLoadFailed(error.toString())
            })
    }

    @SuppressLint("CheckResult")
    override fun payPalModel(context: Context, id: Int, listener: OnLoadListener<PayPalEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // PayPalInfo takes the id before the token and has no third field, unlike PayInfo.
        val payPalInfo = PayPalInfo(id , token)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(payPalInfo)
        )
        ManYiResApi.getInstance().getResApi()!!.payPalPay(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    listener.onLoadComplete(response.data)
                } else {
                    listener.omLoadFailed(response.msg)
                }
            }, { error ->
                listener.omLoadFailed(error.toString())
            })
    }

    @SuppressLint("CheckResult")
    override fun balancePayModel(context: Context, id: Int, type:Int , listener: OnLoadListener<BalancePayEntity>) {
        val token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        // Here the caller's type fills the third PayInfo field, which aliPayMOdel and wxPayModel
        // fix at 0.
        val payInfo = PayInfo(id, token, type)
        val body = RequestBody.create(
            MediaType.parse(Constans.MEDIA_TYPE),
            Gson().toJson(payInfo)
        )
        // Success passes the BalancePayEntity to onLoadComplete; a nonzero status or a stream
        // error is handled as in the other payment calls.
        ManYiResApi.getInstance().getResApi()!!.balancePay(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0) {
                    listener.onLoadComplete(response.data)
                } else {
                    listener.omLoadFailed(response.msg)
                }
            }, { error ->
                listener.omLoadFailed(error.toString())
            })
    }



}
