/*
 * Contract for the phone-based auth steps: registration, requesting a code with a flag, checking a
 * code, and binding WeChat to a mobile number. Every step takes the mobile number, and most also
 * take its country code.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IAuthPresenter {

    fun registeredPresenter(context : Context, mobile : String , countryCode : String)

    fun verifyCodePresenter(context: Context, flag : Int, mobile : String, countryCode:String)

    fun judgeCodePresenter(context : Context, mobile : String, countryCode : String, code : String)

    fun bindWechatPresenter(context: Context, mobile: String)
}
