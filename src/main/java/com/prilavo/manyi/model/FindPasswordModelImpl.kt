/*
 * Handles two verification-code requests: asking the server to send a code to a mobile number, and
 * checking a code the user entered. Each method serializes its request entity to JSON, posts it on
 * the IO scheduler and reports on the main thread through an OnLoadListener<Boolean>. Status 0
 * means success, and any other status passes the server's msg to omLoadFailed. Neither request
 * carries the stored token.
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
import com.prilavo.manyi.data.request.VerifyCodeInfo
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

//忘记密码
class FindPasswordModelImpl : IFindPasswordModel {
    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so the
     * request cannot be cancelled from this class.
     */
    @SuppressLint("CheckResult")
    override fun getVerifyCodeModel(context: Context, mobile: String, countryCode: String, type: Int, category: Int, listener: OnLoadListener<Boolean>) {
        //获取验证码的服务接口
        val getVerifyCodeService = ManYiResApi.getInstance().resApi
        //验证码的请求的实体
        val verifyCodeInfo = VerifyCodeInfo(mobile, countryCode, type, category)
        // Writes the mobile number and country code to the log at info level under the tag
        // register.
        Log.i("register", "$mobile $countryCode")
        //将实体类转化为 json 后 然后包装成一个RequestBody
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(verifyCodeInfo))
        getVerifyCodeService!!.getVerifyCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseData<Boolean>> {
                    //成功
                    override fun accept(data: ResponseData<Boolean>) {
                        if (data.status == 0) {
                            //请求成功
                            listener.onLoadComplete(true)
                        } else {
                            //返回错误的提示信息
                            listener.omLoadFailed(data.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // A transport error reports the Throwable's toString text, whereas
                        // verifyCodeModel reports a fixed connection-failure string.
                        listener.omLoadFailed(t.toString())
                    }

                })


    }

    //验证验证码
    @SuppressLint("CheckResult")
    override fun verifyCodeModel(context: Context, mobile: String, countryCode: String, code: String, category: Int, listener: OnLoadListener<Boolean>) {
        val verifyCodeService = ManYiResApi.getInstance().resApi
        // category is passed through unchanged, as in getVerifyCodeModel. The reply's data field
        // is not read, and success is always reported as true.
        val checkVerifyCodeInfo = CheckVerifyCodeInfo(mobile, countryCode, code, category)
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(checkVerifyCodeInfo))
        verifyCodeService!!.VerifyCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseData<Boolean>> {
                    override fun accept(data: ResponseData<Boolean>) {
                        if (data.status == 0) {
                            //验证成功
                            listener.onLoadComplete(true)
                        } else {
                            //验证失败，并返回错误信息
                            listener.omLoadFailed(data.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        //服务器连接失败
                        listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                    }

                })

    }

    override fun onDestroy() {
    }

}
