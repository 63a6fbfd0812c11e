/*
 * Sets a password for mobile and countryCode through SetPswModelImpl. The resulting
 * WechatRegisterEntity goes to ISetPswView.bindWechat, and a failure goes to showErrorMessage.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.SetPswModelImpl
import com.prilavo.manyi.view.ISetPswView

class SetPswPresenterImpl(v:ISetPswView):BasePresenter<ISetPswView>(v),ISetPswPresenter {

    private val setPswModel = SetPswModelImpl()
    override fun setPswPresenter(context: Context, mobile: String, countryCode: String, password: String) {
        setPswModel.setPswModel(context,mobile,countryCode,password,object :OnLoadListener<WechatRegisterEntity>{
            override fun onLoadComplete(t: WechatRegisterEntity) {
                if (mView!=null) {
                    mView!!.bindWechat(t)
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
        // The loading indicator is shown once the request has started and is hidden by whichever
        // callback runs, after its view update. A null mView skips both.
        if (mView!=null) {
            mView!!.showLoading()
        }
    }
}
