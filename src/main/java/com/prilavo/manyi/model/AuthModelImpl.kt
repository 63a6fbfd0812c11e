/*
 * Runs phone-number sign-up and WeChat binding through ManYiResApi. Each request is a JSON body on
 * an IO thread, and its result goes to an OnLoadListener on the main thread. verifyCodeModel first
 * checks whether the number is registered, then asks for a code in the matching category, and
 * stores that answer and the country code in fields. judgeCodeModel and bindWechatModel read those
 * fields, so verifyCodeModel must have run first on the same instance. Status 0 means success, any
 * other status passes the server message on, and a stream error passes a localized
 * connection-failure string.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.CheckVerifyCodeInfo
import com.prilavo.manyi.data.request.RegisteredInfo
import com.prilavo.manyi.data.request.VerifyCodeInfo
import com.prilavo.manyi.data.request.WechatBindInfo
import com.prilavo.manyi.data.response.RegisterEntity
import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.library.utils.DeviceUuidFactory
import com.prilavo.manyi.library.utils.PhoneUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class AuthModelImpl : IAuthModel {

    /**
     * Set from the registration check in verifyCodeModel, and stays false until that check has
     * answered. judgeCodeModel reuses it to pick the same code category and returns it as its
     * success value.
     */
    private var isRegistered = false   //手机号是否被注册

    /**
     * Saved on every verifyCodeModel call before any request is made, and sent later by
     * bindWechatModel, which takes no country code of its own.
     */
    private var mCountryCode = ""   //国家代码


    /**
     * The Disposable from subscribe is not kept, which the CheckResult suppression allows, so
     * nothing here can cancel the request once it starts.
     */
    @SuppressLint("CheckResult")
    override fun verifyCodeModel(context: Context, flag: Int, mobile: String, countryCode: String, listener: OnLoadListener<Boolean>) {
        /**
         * 获取验证码
         */
        /**保存国家代码*/
        mCountryCode = countryCode

        /**判断账号是否注册*/
        val regResInfo = RegisteredInfo(mobile, countryCode)
        val regReqBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(regResInfo))

        ManYiResApi.getInstance().resApi!!.mobileIsRegistered(regReqBody)
                .flatMap {
                    // The flatMap holds back the code request until this answer arrives, because
                    // the category depends on it: a registered number gets CATEGORY_BIND_MOBILE
                    // and a new one gets CATEGORY_REGISTER.
                    isRegistered = it.data.isRegistered
                    val category = if (isRegistered) { Constans.CATEGORY_BIND_MOBILE } else { Constans.CATEGORY_REGISTER }
                    val info = VerifyCodeInfo(mobile, countryCode, flag, category)
                    val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
                    ManYiResApi.getInstance().resApi!!.getVerifyCode(body)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the status of the second request, the code request, is checked here; a
                    // failure in either request reaches the error callback instead.
                    if (it.status == 0) {
                        listener.onLoadComplete(true)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                }, {
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })

    }

    @SuppressLint("CheckResult")
    override fun registeredModel(context: Context, mobile: String, countryCode:String, listener: OnLoadListener<RegisterEntity>) {
        val info = RegisteredInfo(mobile, countryCode)
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
        // Unlike verifyCodeModel, this check hands the server's registration data straight to the
        // listener and leaves isRegistered untouched.
        ManYiResApi.getInstance().resApi!!
                .mobileIsRegistered(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },{
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })

    }

    @SuppressLint("CheckResult")
    /**审核验证码是否正确**/
    override fun judgeCodeModel(context: Context, mobile: String, countryCode:String,code: String, listener: OnLoadListener<Boolean>) {
        // Recomputed from the stored flag so the check uses the same category the code was sent
        // under. For example, if verifyCodeModel found the number registered, both calls use
        // CATEGORY_BIND_MOBILE.
        val category = if (isRegistered) { Constans.CATEGORY_BIND_MOBILE } else { Constans.CATEGORY_REGISTER }
        val info = CheckVerifyCodeInfo(mobile,countryCode,code, category)
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),Gson().toJson(info))
        ManYiResApi.getInstance().resApi!!
                .VerifyCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        // On success the listener receives the stored registration flag, not a
                        // value taken from the response.
                        listener.onLoadComplete(isRegistered)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },{
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }

    @SuppressLint("CheckResult")
    override fun bindWechatModel(context: Context, mobile: String, listener: OnLoadListener<WechatRegisterEntity>) {

        // The WeChat open id and access token come from shared preferences, so they must have been
        // saved there before this call.
        val openId = SharedPreferencedUtils.getString(context,Constans.OPEN_ID)
        val accesToken = SharedPreferencedUtils.getString(context,Constans.ACCESS_TOKEN)

        val deviceName = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val appVersion = PhoneUtils.getVersion(context)
        val deviceUUID = DeviceUuidFactory(context).deviceUuid.toString()

        val info = WechatBindInfo(mobile, openId, accesToken, 0, deviceName, osVersion, appVersion, deviceUUID, mCountryCode)
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
        ManYiResApi.getInstance().resApi!!
                .bindWechat(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (it.status == 0) {
                listener.onLoadComplete(it.data)
            }else {
                listener.omLoadFailed(it.msg)
            }
        },{
            listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
        })

    }

    override fun onDestroy() {
    }
}
