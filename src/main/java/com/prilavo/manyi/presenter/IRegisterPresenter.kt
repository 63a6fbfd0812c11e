/*
 * Registration in three calls: request a code, verify it, then register with a password. Each call
 * is keyed by mobile number and country code.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IRegisterPresenter {

    fun getVerifyCodePresenter(context: Context, mobile: String, countryCode: String,type: Int, category: Int)

    fun verifyCodePresenter(context : Context, mobile : String, countryCode:String, code:String, category : Int)

    fun getRegisterPresenter(context: Context, mobile:String, countryCode:String,password: String)
}
