/*
 * Registration over the ManYi resource API, in three calls: request a verification code, check the
 * code the user entered, and register with a password. Each method builds a request object and
 * turns it into a JSON RequestBody with Gson. It runs the call on RxJava's IO scheduler and then
 * reports to the OnLoadListener on the Android main thread. A response status of 0 counts as
 * success, and any other status passes the server's msg to omLoadFailed. The methods share no
 * fields.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.CheckVerifyCodeInfo
import com.prilavo.manyi.data.request.RegisterInfo
import com.prilavo.manyi.data.request.VerifyCodeInfo
import com.prilavo.manyi.data.response.RegisterSuccessEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.TripleDes
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class RegisterModelImpl: IRegisterModel {

    /**
     * subscribe returns a Disposable that is not kept; this annotation silences the CheckResult
     * lint warning about that, here and on the other methods.
     */
    @SuppressLint("CheckResult")
    override fun verifyCodeModel(context: Context,
                                 mobile: String,
                                 countryCode: String,
                                 code: String,
                                 category: Int,
                                 listener: OnLoadListener<Boolean>) {
        // Bundles the code the user typed with the mobile, country code and category into one
        // request object.
        val verifyCodeInfo = CheckVerifyCodeInfo(mobile, countryCode, code, category)
        val send = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(verifyCodeInfo))
        val manYiResApi = ManYiResApi.getInstance()
        val resApi = manYiResApi.resApi
        // resApi is nullable and forced with !!, so ManYiResApi has to have resApi set before this
        // runs, or a NullPointerException is thrown here.
        resApi!!.VerifyCode(send)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ResponseData<Boolean>> {
                    // Only status is checked. The Boolean in data is never read, so the listener
                    // gets true whenever status is 0.
                    if(it.status == 0){
                        listener.onLoadComplete(true)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },  Consumer<Throwable> {
                    // Network or parsing errors reach the listener as the localized
                    // app_connect_server_fail text, not as the exception's message.
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }

    @SuppressLint("CheckResult")
    override fun getRegisterModel(context: Context,
                                  mobile: String,
                                  country_code: String,
                                  password: String,
                                  listener: OnLoadListener<RegisterSuccessEntity>) {
        // Mobile and country code are stored before the request is sent, so they stay saved even
        // if registration fails.
        SharedPreferencedUtils.setString(context, Constans.MOBILE, mobile)
        SharedPreferencedUtils.setString(context, Constans.COUNTRYCODE, country_code)
        // The request never carries the plain password, only the output of TripleDes().encrypt
        // with Constans.DES_KEY.
        val s = TripleDes().encrypt(password, Constans.DES_KEY)

        val registerInfo = RegisterInfo(mobile, country_code, s)
        val send = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(registerInfo))
        val manYiResApi = ManYiResApi.getInstance()
        val resApi = manYiResApi.resApi
        resApi!!.register(send)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ResponseData<RegisterSuccessEntity>> {
                    if(it.status == 0){
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },  Consumer<Throwable> {
                    // The throwable itself is only logged; the listener gets the generic localized
                    // text.
                    Log.i("registerImpl", it.toString())
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })


    }

    @SuppressLint("CheckResult")
    override fun getVerifyCodeModel(context: Context,
                                    mobile: String,
                                    countryCode: String,
                                    type: Int,
                                    category: Int,
                                    listener: OnLoadListener<Boolean>) {
        var verifyCodeInfo = VerifyCodeInfo(mobile, countryCode, type, category)
        Log.i("register", "$mobile $countryCode")
        val send = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(verifyCodeInfo))
        val manYiResApi = ManYiResApi.getInstance()
        val resApi = manYiResApi.resApi
        resApi!!.getVerifyCode(send)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ResponseData<Boolean>> {
                    if(it.status == 0){
                        listener.onLoadComplete(true)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },  Consumer<Throwable> {
                    // Unlike the two methods above, a transport error here reaches the listener as
                    // the Throwable's toString().
                    listener.omLoadFailed(it.toString())
                })

    }

    /**
     * Has no body, since the class holds no fields or subscriptions to release.
     */
    override fun onDestroy() {

    }
}
