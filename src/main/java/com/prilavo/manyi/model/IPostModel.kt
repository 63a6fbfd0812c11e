/*
 * Declares one call that loads a PostEntity for an Int id through the listener.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.PostEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IPostModel :BaseModel{
    fun postModel(context: Context,id:Int,listener: OnLoadListener<PostEntity>)//虚拟卡详情的信息展示
}
