/*
 * Declares the two code steps of password recovery: send a code for a mobile and countryCode, then
 * check it. The category value is passed to both.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener

interface IFindPasswordModel :BaseModel{
    fun getVerifyCodeModel(context: Context, mobile: String, countryCode:String, type: Int, category:Int, listener: OnLoadListener<Boolean>)
    fun verifyCodeModel(context: Context,mobile: String, countryCode:String,code:String,category:Int, listener: OnLoadListener<Boolean>)

}
