package com.prilavo.manyi.presenter

import android.content.Context

interface IContactPresenter {
    fun requestCallRecoderPresenter(context: Context, token: String, page: Int)
    fun requestcontactinfo(context: Context)
    fun requestCodePresenter(context: Context, mobile: String, countryCode: String, type: Int, category: Int)
    fun verifyCodePresenter(context: Context, mobile: String, countryCode: String, code: String, category: Int)
}
