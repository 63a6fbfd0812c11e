package com.prilavo.manyi.application

import android.app.Application
import android.content.Context
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.pjsua.MyPjSua
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's Application. Callers reach it as getInstance()/instance and getContext()/context,
 * and the WeChat client as the field wxApi or getWxApi(), so both forms are declared.
 */
class ManYiApp : Application() {

    @JvmField
    var wxApi: IWXAPI? = null

    fun getWxApi(): IWXAPI? = wxApi

    override fun onCreate() {
        super.onCreate()
        app = this
        wxApi = WXAPIFactory.createWXAPI(this, Constans.APP_ID, true)
        wxApi!!.registerApp(Constans.APP_ID)
        // MyPjSua needs its account object before createAccount, modifyAccount and makeCall.
        MyPjSua.getInstance().initAccount(this)
    }

    companion object {
        private var app: ManYiApp? = null

        val instance: ManYiApp
            @JvmName("instance") get() = app!!

        fun getInstance(): ManYiApp = app!!

        val context: Context
            @JvmName("context") get() = app!!

        fun getContext(): Context = app!!
    }
}
