/*
 * Declares one asynchronous operation that takes an id, region fields, receiver, phone, detail
 * text and two flags, and reports a Boolean through the listener.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener

//添加地址的接口
interface IAddAddressModel : BaseModel {
    fun addAddressModel(context: Context, id: Int, province: String, city: String,
                        district: String, receiver: String, phone: String, detail: String,
                        is_default: Boolean, is_modify: Boolean, listener: OnLoadListener<Boolean>)
}
