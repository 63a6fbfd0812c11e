/*
 * Binds WeChat credentials to a phone account and sets its password. The WeChat open id and access
 * token from SharedPreferences, device details and the encrypted password are combined into a
 * WeChatRegisterInfo. This is posted as JSON through bindWechat on the IO scheduler. On the main
 * thread, the listener then receives the returned WechatRegisterEntity or an error message.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.RegisterInfo
import com.prilavo.manyi.data.request.WeChatRegisterInfo
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.library.utils.DeviceUuidFactory
import com.prilavo.manyi.library.utils.PhoneUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.TripleDes
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class SetPswModelImpl: ISetPswModel {
    @SuppressLint("CheckResult")
    override fun setPswModel(context: Context,
                             mobile: String,
                             countryCode: String,
                             password: String,
                             listener: OnLoadListener<WechatRegisterEntity>) {
        // Both values are read from SharedPreferences, so an earlier step must have saved them
        // under these keys for the bind request to carry them.
        val openId = SharedPreferencedUtils.getString(context, Constans.OPEN_ID)
        val token = SharedPreferencedUtils.getString(context, Constans.ACCESS_TOKEN)
        // Device model, OS release, app version and a device UUID are collected so the request
        // describes the device it comes from.
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val version = PhoneUtils.getVersion(context)
        val deviceId = DeviceUuidFactory(context).deviceUuid.toString()
        val encrypt = TripleDes().encrypt(password, Constans.DES_KEY)
        // The arguments are positional and must follow WeChatRegisterInfo's constructor: mobile
        // comes first, the encrypted password second to last and countryCode last.
        val info = WeChatRegisterInfo(mobile, openId, token, 0, model, osVersion, version, deviceId, encrypt, countryCode)

        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
        val password2 = TripleDes().encrypt(password, Constans.DES_KEY)
        val info2 = RegisterInfo(mobile, countryCode, password2)
        val registerBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info2))
        val manYiResApi = ManYiResApi.getInstance()
        val resApi = manYiResApi.resApi
        resApi!!.bindWechat(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ResponseData<WechatRegisterEntity>> {
                    // Status 0 hands on the server's WechatRegisterEntity; any other status
                    // forwards its msg.
                    if(it.status == 0){
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },  Consumer<Throwable> {
                    // Transport errors reach the listener as the Throwable's toString(), not as
                    // localized text.
                    listener.omLoadFailed(it.toString())
                })

    }

    /**
     * Has no body; the class keeps no state between calls.
     */
    override fun onDestroy() {

    }
}
