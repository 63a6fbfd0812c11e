/*
 * Handles verification and registration requests for IAuthView by forwarding each one to
 * AuthModelImpl and relaying the model's answer. There are four independent calls: sending a
 * verification code, checking whether a mobile number is registered, the WeChat bind request for a
 * mobile number, and judging a code that was entered. The presenter keeps no state between calls,
 * so the caller must enforce any required order, such as requesting a code before judging it.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.RegisterEntity
import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.AuthModelImpl
import com.prilavo.manyi.view.IAuthView

class AuthPresenterImpl(v: IAuthView) : BasePresenter<IAuthView>(v), IAuthPresenter{

    private val authModel = AuthModelImpl()

    /**
     * flag is passed to verifyCodeModel without being interpreted, and the model's Boolean reaches
     * verifyCode as is.
     */
    override fun verifyCodePresenter(context: Context, flag: Int, mobile: String, countryCode: String) {
        authModel.verifyCodeModel(context, flag, mobile, countryCode, object : OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                mView?.verifyCode(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    /**
     * The RegisterEntity is handed to isRegister untouched, and its contents are not checked here.
     */
    override fun registeredPresenter(context: Context, mobile: String, countryCode: String) {
        authModel.registeredModel(context, mobile, countryCode, object : OnLoadListener<RegisterEntity>{
            override fun onLoadComplete(t: RegisterEntity) {
                mView?.isRegister(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    override fun bindWechatPresenter(context: Context, mobile: String) {
        authModel.bindWechatModel(context, mobile, object : OnLoadListener<WechatRegisterEntity>{
            override fun onLoadComplete(t: WechatRegisterEntity) {
                mView?.bindWechat(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    override fun judgeCodePresenter(context: Context, mobile: String, countryCode: String, code: String) {
        authModel.judgeCodeModel(context, mobile, countryCode, code, object : OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                mView?.judgeCode(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

}
