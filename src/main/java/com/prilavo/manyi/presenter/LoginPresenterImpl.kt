/*
 * Forwards two login requests to one LoginModelImpl: a code-based one through wxLoginModel and a
 * mobile, country code and password one through getLoginModel. Each model callback is routed back
 * to the view held in the base class as mView. Success hands the parsed entity to the view, and
 * failure passes the message to showErrorMessage. Only the password path drives the loading
 * indicator.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.AuthEntity
import com.prilavo.manyi.data.response.LoginEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.LoginModelImpl
import com.prilavo.manyi.view.ILoginView

//登录presenter实现
class LoginPresenterImpl(v: ILoginView) : BasePresenter<ILoginView>(v), ILoginPresenter {

    private val mLoginModel = LoginModelImpl()

    /**
     * The code is passed through unchanged, and this path never shows or hides the loading
     * indicator.
     */
    override fun wxLoginPresenter(context: Context, code: String) {
        mLoginModel.wxLoginModel(context, code, object : OnLoadListener<AuthEntity> {
            override fun onLoadComplete(t: AuthEntity) {
                mView?.let {
                    it.wxLogin(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.run {
                    showErrorMessage(failMsg)
                }
            }
        })
    }

    override fun getLoginPresenter(context: Context, mobile: String, countryCode: String, password: String) {
        mLoginModel.getLoginModel(context, mobile, countryCode, password, object : OnLoadListener<LoginEntity> {
            override fun onLoadComplete(t: LoginEntity) {
                mView?.let {
                    it.getLoginInfo(t)
                    it.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.run {
                    showErrorMessage(failMsg)
                    hideLoading()
                }
            }
        })
        // Loading is started after the request has been handed to the model; both callbacks above
        // call hideLoading, so the indicator is cleared on success and on failure.
        mView?.run {
            showLoading()
        }
    }
}
