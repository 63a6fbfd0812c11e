/*
 * Sends a new password for mobile and countryCode through ResetPasswordModelImpl and reports to
 * IResetPasswordView. Success calls resetPassword without checking the Boolean result, and a
 * failure message goes to showErrorMessage. Both are skipped when mView is null.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.ResetPasswordModelImpl
import com.prilavo.manyi.view.IResetPasswordView

class ResetPasswordPresenterImpl(v:IResetPasswordView):BasePresenter<IResetPasswordView>(v),IResetPasswordPresenter {

    private val resetPasswordModel = ResetPasswordModelImpl()

    override fun resetPasswordPresenter(context: Context, mobile: String, countryCode: String, password: String) {
        resetPasswordModel.resetPasswordModel(context,mobile,countryCode,password,object : OnLoadListener<Boolean> {
            override fun onLoadComplete(t: Boolean) {
                if (mView!=null) {
                    mView!!.resetPassword()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }
}
