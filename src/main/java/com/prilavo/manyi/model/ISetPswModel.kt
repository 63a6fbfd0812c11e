/*
 * Declares one password-setting call for a mobile and countryCode whose listener receives a
 * WechatRegisterEntity rather than a plain Boolean.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.listener.OnLoadListener

interface ISetPswModel : BaseModel{
    fun setPswModel(context: Context,mobile: String, countryCode:String,password:String, listener: OnLoadListener<WechatRegisterEntity>)
}
