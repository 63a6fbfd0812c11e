/*
 * Sets a password for a mobile number and country code.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface ISetPswPresenter {
    fun setPswPresenter(context: Context, mobile : String, countryCode : String,password:String)
}
