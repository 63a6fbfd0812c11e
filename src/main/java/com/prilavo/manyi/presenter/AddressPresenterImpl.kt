/*
 * Wraps AddressModelImpl for the address list screen: one call fetches the address list and
 * another marks an address as default by its id. Each result or failure message goes to
 * IAddressView through nullable calls, so nothing reaches the view once onDestroy has cleared
 * mView.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.AddressEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.AddressModelImpl
import com.prilavo.manyi.view.IAddressView

class AddressPresenterImpl(v: IAddressView) : BasePresenter<IAddressView>(v), IAddressPresenter{
    private val addressModel = AddressModelImpl()

    override fun setDefaultAddressPresenter(context: Context, id: Int) {
        addressModel.setDefaultAddressModel(context, id, object : OnLoadListener<Boolean> {
            override fun onLoadComplete(t: Boolean) {
                // The model's Boolean is not checked, and reaching onLoadComplete is enough to
                // trigger defaultAddress.
                mView?.defaultAddress()
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    override fun addressPresenter(context: Context) {
        addressModel.addressModel(context, object : OnLoadListener<List<AddressEntity>> {
            override fun onLoadComplete(t: List<AddressEntity>) {
                mView?.getAddress(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

}
