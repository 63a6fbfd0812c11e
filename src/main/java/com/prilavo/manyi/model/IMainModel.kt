/*
 * Declares four loads for the main screen, each taking only a Context and a listener. Ads and hot
 * plans arrive as lists, while activity and user data arrive as single entities.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.ActivityEntity
import com.prilavo.manyi.data.response.AdEntity
import com.prilavo.manyi.data.response.HotPlanEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IMainModel : BaseModel {
    fun requestAdModel(context: Context, listener: OnLoadListener<List<AdEntity>>)
    fun requestActivityModel(context: Context, listener: OnLoadListener<ActivityEntity>)
    fun requestPlanModel(context: Context, listener: OnLoadListener<List<HotPlanEntity>>)
    fun requestUserModel(context: Context,listener: OnLoadListener<UserEntity>)//获取网络数据的方法
}
