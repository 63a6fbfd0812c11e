/*
 * Declares one call that binds a card by iccid and bindType and reports success as a Boolean.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener

interface IBindCardModel :BaseModel{
    fun bindcardModel(context: Context,iccid:String,bindType:Int,listener: OnLoadListener<Boolean>)//绑定卡片
}
