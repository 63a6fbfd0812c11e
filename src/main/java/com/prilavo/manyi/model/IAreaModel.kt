/*
 * Declares three lookups, each delivering a single AreaEntity through OnLoadListener: one with no
 * key, one keyed by id and one by a search string.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.AreaEntity
import com.prilavo.manyi.listener.OnLoadListener

//地区的接口
interface IAreaModel:BaseModel {
    fun getAreaModel(context: Context, listener:OnLoadListener<AreaEntity>)
    fun getAreaWithIdModel(context: Context,id:Int,listener: OnLoadListener<AreaEntity>)
    fun getAreaWithNameModel(context: Context,search_info:String,listener: OnLoadListener<AreaEntity>)
}
