/*
 * Declares two separate loads for the user page: the profile as a UserEntity, the same type the
 * main model's user load reports, and the message count as a MessageNumEntity.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.MessageNumEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.listener.OnLoadListener

/**
 * 获取我的网络数据
 */
interface IUserModel : BaseModel {
    fun getUserModel(context: Context, listener: OnLoadListener<UserEntity>)//我的页面个人信息展示
    fun getUserMessage(context: Context, listener: OnLoadListener<MessageNumEntity>)//消息数量
}
