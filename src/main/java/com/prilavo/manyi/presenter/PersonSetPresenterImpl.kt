/*
 * Sends two kinds of request to PersonSetModelImpl and notifies IPersonSetView when each one
 * finishes: binding with a code, and updating a nickname, an optional image, a code and an address
 * id. Only the update drives the loading indicator. Binding reports just success or the error
 * text.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.PersonSetModelImpl
import com.prilavo.manyi.view.IPersonSetView

import java.io.File

//个人页面设置presenter实现
class PersonSetPresenterImpl(v: IPersonSetView) : BasePresenter<IPersonSetView>(v), IPersonSetPresenter {

    private val personSetModel = PersonSetModelImpl()

    /**
     * The Boolean from the model is not inspected, so any successful callback calls bindWechat.
     */
    override fun bindWechatPresenter(context: Context, code: String) {
        personSetModel.bindWechatModel(context, code, object : OnLoadListener<Boolean> {
            override fun onLoadComplete(t: Boolean) {
                mView?.let {
                    it.bindWechat()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.let {
                    it.showErrorMessage(failMsg)
                }
            }
        })
    }

    /**
     * The image may be null and is forwarded as it is, together with the other fields. As with
     * bindWechatPresenter, the Boolean result is not checked before personSet is called.
     */
    override fun personSetPresenter(context: Context, image: File?, nickName: String, code: String, addressId: String) {
        personSetModel.personSetModel(context, image, nickName, code, addressId, object : OnLoadListener<Boolean> {
            override fun onLoadComplete(t: Boolean) {
                mView?.let {
                    it.personSet()
                    it.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.let {
                    it.showErrorMessage(failMsg)
                    it.hideLoading()
                }
            }
        })
        mView?.let {
            it.showLoading()
        }
    }
}
