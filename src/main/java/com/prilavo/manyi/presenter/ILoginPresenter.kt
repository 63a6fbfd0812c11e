/*
 * Two login routes: mobile number, country code and password, or a WeChat code.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface ILoginPresenter {

    fun getLoginPresenter(context: Context, mobile:String,countryCode: String, password: String)

    fun wxLoginPresenter(context: Context,code:String)
}
