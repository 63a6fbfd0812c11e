/*
 * Contract for FindPasswordPresenterImpl: request a code for a mobile number and country code,
 * then submit the received code for checking.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IFindPasswordPresenter {
    fun getVerifyCode(context: Context, mobile: String, countryCode : String, type: Int, category: Int)

    fun verifyCodePresenter(context : Context, mobile : String, countryCode:String, code:String, category : Int)
}
