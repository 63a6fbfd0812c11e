/*
 * Declares a list load that yields AddressEntity items and a default-setting call that takes an id
 * and reports a Boolean, both through OnLoadListener.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.AddressEntity
import com.prilavo.manyi.listener.OnLoadListener

//地址列表的接口
interface IAddressModel:BaseModel {
    fun addressModel(context: Context, listener:OnLoadListener<List<AddressEntity>>)
    fun setDefaultAddressModel(context: Context,id:Int, listener: OnLoadListener<Boolean>)
}
