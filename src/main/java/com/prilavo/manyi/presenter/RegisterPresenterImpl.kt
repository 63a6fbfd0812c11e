/*
 * Handles registration through RegisterModelImpl: it requests a verification code, checks the code
 * the user entered, and creates the account with a password. Each call passes its arguments
 * unchanged to the model and reports back to IRegisterView. The two code steps ignore their
 * Boolean result and only signal completion, while registration delivers a RegisterSuccessEntity.
 * Callbacks do nothing when mView is null.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.RegisterSuccessEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.RegisterModelImpl
import com.prilavo.manyi.view.IRegisterView

class RegisterPresenterImpl(v:IRegisterView):BasePresenter<IRegisterView>(v),IRegisterPresenter {

    private val registerModel = RegisterModelImpl()

    /**
     * Checks code for mobile and countryCode, passing category through. The Boolean t is never
     * read, so verifyCode is called after any successful load, whatever its value.
     */
    override fun verifyCodePresenter(context: Context, mobile: String, countryCode: String, code: String, category: Int) {
        registerModel.verifyCodeModel(context,mobile,countryCode,code,category,object :OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                if (mView!=null) {
                    mView!!.verifyCode()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }

    /**
     * Only registration shows a loading indicator, and it is hidden after either callback's view
     * update.
     */
    override fun getRegisterPresenter(context: Context, mobile: String, countryCode: String, password: String) {
        registerModel.getRegisterModel(context,mobile,countryCode,password,object :OnLoadListener<RegisterSuccessEntity>{
            override fun onLoadComplete(t: RegisterSuccessEntity) {
                if (mView!=null) {
                    mView!!.getRegister(t)
                    mView!!.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null) {
                    mView!!.showErrorMessage(failMsg)
                    mView!!.hideLoading()
                }
            }

        })
        if (mView!=null) {
            mView!!.showLoading()
        }
    }

    /**
     * Passes type and category to the model as given. Success only calls getVerifyCode, with no
     * data.
     */
    override fun getVerifyCodePresenter(context: Context, mobile: String, countryCode: String, type: Int, category: Int) {
        registerModel.getVerifyCodeModel(context,mobile,countryCode,type,category,object :OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                if (mView!=null) {
                    mView!!.getVerifyCode()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null){
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }
}
