/*
 * Sends the two kinds of login request, a WeChat authorization code or a mobile number with an
 * encrypted password, and reports each outcome to an OnLoadListener. Each method turns a request
 * object into a JSON body with Gson and passes it to the shared API object. RxJava runs the call
 * on an IO thread and delivers the result on the Android main thread. A status of 0 sends the data
 * to onLoadComplete, and any other status sends the server message to omLoadFailed. onDestroy is
 * empty, and neither method keeps its subscription.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.AuthInfo
import com.prilavo.manyi.data.request.LoginInfo
import com.prilavo.manyi.data.response.AuthEntity
import com.prilavo.manyi.data.response.LoginEntity
import com.prilavo.manyi.library.utils.DeviceUuidFactory
import com.prilavo.manyi.library.utils.PhoneUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.TripleDes
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Description      : 获取数据
 */

class LoginModelImpl:ILoginModel {




    /**
     * 使用微信登录
     * @param context
     * @param code
     * @param listener
     */
    @SuppressLint("CheckResult")
    override fun wxLoginModel(context: Context, code: String, listener: OnLoadListener<AuthEntity>) {

        // 转化为json格式数据
        val req = AuthInfo(code, 0)

        // The AuthInfo built above holds the WeChat code and a fixed second value of 0, and is
        // serialized with the media type taken from Constans.
        val body: RequestBody = RequestBody
                .create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(req))

        // The !! throws NullPointerException on the calling thread if resApi is null, before the
        // listener gets any callback.
        val manYiResApi = ManYiResApi.instance.resApi!!
        manYiResApi.wechaAuth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only status 0 counts as success, so any other value sends the server's msg
                    // text to omLoadFailed.
                    if (it.status == 0){
                        listener.onLoadComplete(it.data)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                }, {

                    // Network and parsing errors arrive here, and the listener receives the
                    // throwable's toString text rather than a server message.
                    listener.omLoadFailed(it.toString())
                })

    }

    /**
     * 使用密码登录
     *
     * @param context
     * @param mobile
     * @param password
     */
    @SuppressLint("CheckResult")
    override fun getLoginModel(context: Context, mobile: String, countryCode: String, password: String, listener: OnLoadListener<LoginEntity>) {

        //保存参数
        SharedPreferencedUtils.setString(context, Constans.MOBILE, mobile)

        // Mobile and country code are stored before any request is made, so they stay saved even
        // when the login fails.
        SharedPreferencedUtils.setString(context, Constans.COUNTRYCODE, countryCode)

        // just emits the context once, and flatMap delays building the request until subscription.
        // Because subscribeOn applies to the whole chain, the encryption, IP lookup and UUID read
        // inside flatMap run on the IO scheduler, not on the caller's thread.
        Observable.just(context)
                .flatMap {
                    //转化为json格式数据
                    val mTripleDes = TripleDes()
                    Log.i("Login", "" + mobile + "  " + countryCode)
                    // The request carries only the TripleDes output of the password under
                    // Constans.DES_KEY, never the plain text.
                    val mPassword = mTripleDes.encrypt(password, Constans.DES_KEY)

                    val model = Build.MODEL
                    val release = Build.VERSION.RELEASE
                    val version = PhoneUtils.getVersion(context)
                    val internetIp = PhoneUtils.getNetIp()
                    val deviceUuid = DeviceUuidFactory(context).deviceUuid.toString()

                    // The arguments follow the LoginInfo constructor's order, with a fixed 0 in
                    // fourth place and the device details after it.
                    val req = LoginInfo(mobile, mPassword, countryCode, 0, model,release,version,internetIp,deviceUuid)

                    val body: RequestBody = RequestBody
                            .create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(req))

                    val manYiResApi = ManYiResApi.instance.resApi!!
                    manYiResApi.login(body)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0){
                        listener.onLoadComplete(it.data)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                }, {

                    // Any error here, including one thrown while building the request inside
                    // flatMap, gives the fixed localized string app_connect_server_fail instead of
                    // the exception text.
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }


    /**
     * 销毁
     */
    override fun onDestroy() {

    }


}
