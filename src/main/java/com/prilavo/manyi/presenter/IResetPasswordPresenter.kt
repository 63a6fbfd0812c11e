/*
 * Resets the password for a mobile number and country code.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IResetPasswordPresenter {
    fun resetPasswordPresenter(context: Context, mobile:String, countryCode : String, password:String)
}
