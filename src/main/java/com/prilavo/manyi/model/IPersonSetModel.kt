package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener

import java.io.File

interface IPersonSetModel :BaseModel{
    /**
     * The image is sent as a File, or not at all when it is null, while addressId here is a String.
     */
    fun personSetModel(context: Context,image: File?,nickName:String,code:String,addressId:String,listener: OnLoadListener<Boolean>)//修改个人资料
    fun bindWechatModel(context: Context,code:String, listener: OnLoadListener<Boolean>)//绑定微信
}
