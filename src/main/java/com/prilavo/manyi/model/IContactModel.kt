package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.info.ContactInfo
import com.prilavo.manyi.data.response.NetCallRecoderEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IContactModel : BaseModel {
    fun callRecoderModel(context: Context, token: String, page: Int, listener: OnLoadListener<List<NetCallRecoderEntity>>)//通话记录
    fun contactModel(context: Context, listener: OnLoadListener<List<ContactInfo>>)//手机联系人
    fun upLoadContactModel(context: Context, token: String, contacts: List<ContactInfo>, listener: OnLoadListener<Boolean>)//上传联系人
    fun verifyCodeModel(context: Context, mobile: String, countryCode: String, type: Int, category: Int, listener: OnLoadListener<Boolean>)//获取验证码
    fun checkCodeModel(context: Context, mobile: String, countryCode: String, code: String, category: Int, listener: OnLoadListener<Boolean>)//校验验证码
}
