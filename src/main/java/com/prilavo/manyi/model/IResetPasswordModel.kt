/*
 * Declares one call that sets a new password for a mobile and countryCode and reports success as a
 * Boolean.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener

interface IResetPasswordModel :BaseModel {
    fun resetPasswordModel(context: Context,mobile: String, countryCode:String,password:String, listener: OnLoadListener<Boolean>)
}
