/*
 * Declares the phone sign-up calls. Each takes a Context and hands its outcome to an
 * OnLoadListener instead of returning it: a Boolean for the two code steps, and an entity for
 * registering and binding.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.RegisterEntity
import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IAuthModel : BaseModel {
    fun verifyCodeModel(context: Context, flag: Int, mobile: String, countryCode: String, listener: OnLoadListener<Boolean>)//请求验证码
    fun judgeCodeModel(context: Context, mobile: String, countryCode: String, code: String, listener: OnLoadListener<Boolean>)//验证验证码
    fun registeredModel(context: Context, mobile: String, countryCode: String, listener: OnLoadListener<RegisterEntity>)//3注册
    /**
     * Unlike the other three calls, this one takes no countryCode, only the mobile number.
     */
    fun bindWechatModel(context: Context, mobile: String, listener: OnLoadListener<WechatRegisterEntity>)//4微信注册绑定
}
