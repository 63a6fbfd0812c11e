/*
 * Declares two login paths. Mobile, countryCode and password yield a LoginEntity, while a single
 * code string yields an AuthEntity; each result goes through its listener.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.AuthEntity
import com.prilavo.manyi.data.response.LoginEntity
import com.prilavo.manyi.listener.OnLoadListener

interface ILoginModel :BaseModel{
    fun getLoginModel(context: Context, mobile: String, countryCode: String, password: String, listener: OnLoadListener<LoginEntity>)
    fun wxLoginModel(context: Context, code: String, listener: OnLoadListener<AuthEntity>)
}

//3.用户登录
