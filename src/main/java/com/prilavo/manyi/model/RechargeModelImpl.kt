/*
 * Sends recharge and payment requests to a remote API and reports each outcome through an
 * OnLoadListener. Every method builds a request object, serializes it with Gson into a JSON body
 * of Constans.MEDIA_TYPE, calls the ManYiResApi service on the IO scheduler, and handles the reply
 * on the Android main thread. A reply whose status is 0 passes its data to onLoadComplete. Any
 * other status passes msg to omLoadFailed, and a stream error passes the throwable's text to
 * omLoadFailed. The class keeps no state, so calls are independent of each other.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.PayInfo
import com.prilavo.manyi.data.request.PayPalInfo
import com.prilavo.manyi.data.request.PayPalResultInfo
import com.prilavo.manyi.data.request.PayResultInfo
import com.prilavo.manyi.data.request.RechargeInfo
import com.prilavo.manyi.data.request.RechargeOrderInfo
import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.RechargeEntity
import com.prilavo.manyi.data.response.RechargeOrderEntity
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

class RechargeModelImpl:IRechargeModel{

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not stored; the
     * request runs until it completes or fails.
     */
    @SuppressLint("CheckResult")
    override fun payPalModel(context: Context, id: Int, listener: OnLoadListener<PayPalEntity>) {
        // The login token is read from SharedPreferences on each call, so a token saved between
        // calls is picked up by the next request.
        val token=SharedPreferencedUtils.getString(context,Constans.TOKEN)
        val payPalInfo=PayPalInfo(id,token)
        // The JSON body is built the same way in every method, so the server sees field names
        // exactly as Gson derives them from the request class.
        val body= RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),Gson().toJson(payPalInfo))
        // If resApi is null, the !! throws a NullPointerException before any request is sent, and
        // the listener is not called.
        val apiService=ManYiResApi.getInstance().resApi!!
        // subscribeOn moves the network call off the caller's thread, and observeOn delivers both
        // consumers on the main thread, so listener callbacks may touch views.
        apiService.payPalPay(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            // Only status 0 counts as success. For example, a reply with status 1 and msg "x"
            // reaches omLoadFailed("x"), and onLoadComplete is not called.
            response->
            if(response.status==0){
                listener.onLoadComplete(response.data)
            }else{
                listener.omLoadFailed(response.msg)
            }
        },Consumer {
            // Throwable.toString gives the exception class name followed by its message. The
            // listener therefore still gets text when no reply arrives, such as on a timeout.
            t->
            listener.omLoadFailed(t.toString())
        })
    }

    @SuppressLint("CheckResult")
    override fun payPalResultModel(context: Context, id: Int,pay_id:String, listener: OnLoadListener<PayResultEntity>) {
        val token=SharedPreferencedUtils.getString(context,Constans.TOKEN)
        // PayPalResultInfo takes the token first and the id as a String, unlike PayPalInfo, which
        // takes the Int id first. pay_id is passed through unchanged.
        val payPalPayResultInfo=PayPalResultInfo(token,id.toString(),pay_id)
        val body= RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),
                Gson().toJson(payPalPayResultInfo))
        val apiService=ManYiResApi.getInstance().resApi!!
        apiService.payPalPayResult(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response->
                    if(response.status==0){
                        listener.onLoadComplete(response.data)
                    }else{
                        listener.omLoadFailed(response.msg)
                    }
                },Consumer {
                    t->
                    listener.omLoadFailed(t.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun payResultModel(context: Context, id: Int, payType: Int, listener: OnLoadListener<PayResultEntity>) {
        val token=SharedPreferencedUtils.getString(context,Constans.TOKEN)
        val wxPayResultInfo=PayResultInfo(id,token,0)
        val body= RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),
                Gson().toJson(wxPayResultInfo))
        // payType chooses the result endpoint: WX_PAY queries wxPayResult, and ALI_PAY queries
        // aliPayResult, with the same body for both.
        val observable: Observable<ResponseData<PayResultEntity>>? =when(payType){
            Constans.WX_PAY->ManYiResApi.getInstance().resApi!!.wxPayResult(body)
            Constans.ALI_PAY->ManYiResApi.getInstance().resApi!!.aliPayResult(body)
            Constans.PAY_PAL_PAY->null
            else -> {
                null
            }
        }
        // Both result endpoints share the ResponseData<PayResultEntity> type, so one subscription
        // handles whichever observable the when produced.
        observable!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(Consumer {
                    response->
                    if(response.status==0){
                        listener.onLoadComplete(response.data)
                    }else{
                        listener.omLoadFailed(response.msg)
                    }
                },Consumer {
                    t->
                    listener.omLoadFailed(t.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun wxPayModel(context: Context, id: Int, listener: OnLoadListener<WxPayEntity>) {
        val token=SharedPreferencedUtils.getString(context,Constans.TOKEN)
        // The WeChat and Alipay order steps build the same PayInfo(id, token, 0) and differ only
        // in the endpoint and in the entity type they return.
        val wxPayInfo=PayInfo(id,token,0)
        val body= RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),Gson().toJson(wxPayInfo))
        val apiService=ManYiResApi.getInstance().resApi!!
        apiService.payByWx(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            response->
            if(response.status==0){
                listener.onLoadComplete(response.data)
            }else{
                listener.omLoadFailed(response.msg)
            }
        },Consumer {
            t->
            listener.omLoadFailed(t.toString())
        })
    }

    @SuppressLint("CheckResult")
    override fun aliPayMOdel(context: Context, id: Int, listener: OnLoadListener<AliPayEntity>) {
        val token=SharedPreferencedUtils.getString(context,Constans.TOKEN)
        val aliPayInfo=PayInfo(id,token,0)
        val body= RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),Gson().toJson(aliPayInfo))
        val apiService=ManYiResApi.getInstance().resApi!!
        apiService.payByAli(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            response->
            if(response.status==0){
                listener.onLoadComplete(response.data)
            }else{
                listener.omLoadFailed(response.msg)
            }
        },Consumer {
            t->
            listener.omLoadFailed(t.toString())
        })
    }

    @SuppressLint("CheckResult")
    override fun rechargeOrderModel(context: Context, recharge_id: Int, listener: OnLoadListener<RechargeOrderEntity>) {
        val token=SharedPreferencedUtils.getString(context,Constans.TOKEN)
        // recharge_id selects the recharge option to turn into an order. The resulting
        // RechargeOrderEntity goes to the listener unchanged.
        val rechargeOrderInfo=RechargeOrderInfo(recharge_id,token)
        val body= RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),Gson().toJson(rechargeOrderInfo))
        val apiService=ManYiResApi.getInstance().resApi!!
        apiService.createRechargeOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            response->
            if(response.status==0){
                listener.onLoadComplete(response.data)
            }else{
                listener.omLoadFailed(response.msg)
            }
        },Consumer {
            t->
            listener.omLoadFailed(t.toString())
        })
    }

    @SuppressLint("CheckResult")
    override fun rechargeModel(context: Context, app_type: Int, listener: OnLoadListener<RechargeEntity>) {
        // Only this request carries no token: the recharge list is fetched by app_type alone, so
        // it does not read SharedPreferences.
        val rechargeInfo=RechargeInfo(app_type)
        val body= RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),Gson().toJson(rechargeInfo))
        val apiService=ManYiResApi.getInstance().resApi!!
        apiService.getRechargeList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            response->
            if(response.status==0){
                listener.onLoadComplete(response.data)
            }else{
                listener.omLoadFailed(response.msg)
            }
        },Consumer {
            t ->
            listener.omLoadFailed(t.toString())
        })
    }

    /**
     * The class holds no fields or subscriptions, so there is nothing here to release.
     */
    override fun onDestroy() {
    }
}
