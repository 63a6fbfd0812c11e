/*
 * Declares a registration call that takes mobile, country_code and password and yields a
 * RegisterSuccessEntity. It also declares two code calls, request and verify, whose signatures
 * match those in the password recovery model.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.RegisterSuccessEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IRegisterModel :BaseModel{
    fun getRegisterModel(context: Context,mobile: String, country_code:String,password:String, listener: OnLoadListener<RegisterSuccessEntity>)
    fun getVerifyCodeModel(context: Context, mobile: String, countryCode:String, type: Int, category:Int, listener: OnLoadListener<Boolean>)
    fun verifyCodeModel(context: Context,mobile: String, countryCode:String,code:String,category:Int, listener: OnLoadListener<Boolean>)

}
