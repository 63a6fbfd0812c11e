/*
 * Sends an address save request to AddAddressModelImpl, passing every form field through
 * unchanged, and reports the outcome to IAddAddressView. The view's loading indicator is shown
 * once the request has been handed to the model, and it is hidden in both the completion callback
 * and the failure callback.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.AddAddressModelImpl
import com.prilavo.manyi.view.IAddAddressView

class AddAddressPresenterImpl(v: IAddAddressView) : BasePresenter<IAddAddressView>(v), IAddAddressPresenter{
    private val addressModel = AddAddressModelImpl()

    override fun addAddressPresenter(context: Context, id: Int, province: String, city: String, district: String, receiver: String, phone: String, detail: String, is_default: Boolean, is_modify: Boolean) {
        addressModel.addAddressModel(context, id, province, city, district, receiver, phone, detail, is_default, is_modify, object : OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                // The Boolean result t is ignored, so any completion calls addAddress.
                mView?.addAddress()
                mView?.hideLoading()
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
                mView?.hideLoading()
            }
        })
        mView?.showLoading()
    }
}
