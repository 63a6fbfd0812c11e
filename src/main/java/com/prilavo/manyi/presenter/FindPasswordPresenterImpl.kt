/*
 * Drives the verification-code steps of password recovery. Each method delegates to
 * FindPasswordModelImpl with an anonymous OnLoadListener and maps the outcome onto
 * IFindPasswordView. Success reaches the view with no payload, and any failure goes through
 * showErrorMessage. The presenter keeps no state between the two calls, so it does not itself make
 * sure a code was requested before one is verified.
 */
package com.prilavo.manyi.presenter

import android.content.Context
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.FindPasswordModelImpl
import com.prilavo.manyi.view.IFindPasswordView

class FindPasswordPresenterImpl(v: IFindPasswordView) : BasePresenter<IFindPasswordView>(v),IFindPasswordPresenter  {

    private val findPasswordModel = FindPasswordModelImpl()


    override fun getVerifyCode(context: Context, mobile: String,countryCode: String, type: Int, category: Int) {
        findPasswordModel.getVerifyCodeModel(context, mobile,countryCode, type, category,object : OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                // The Boolean result is not passed on; the view is only told that the request
                // completed.
                mView?.getVerifyCode()
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    override fun verifyCodePresenter(context : Context, mobile : String, countryCode:String, code:String, category : Int) {
        findPasswordModel.verifyCodeModel(context, mobile,countryCode, code, category,object : OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                // Same as the code request: success is reported without the Boolean value.
                mView?.verifyCode()
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

}
