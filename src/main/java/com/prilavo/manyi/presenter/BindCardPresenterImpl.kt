/*
 * Forwards a card binding request, made of an iccid and a bindType, to BindCardModelImpl. It then
 * tells IBindCardView through bindCard when the request completes, or through showErrorMessage
 * when it fails.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.BindCardModelImpl
import com.prilavo.manyi.view.IBindCardView

class BindCardPresenterImpl(v: IBindCardView) : BasePresenter<IBindCardView>(v), IBindCardPresenter{

    private val bindCardModel = BindCardModelImpl()

    override fun bindCardPresenter(context: Context, iccid: String, bindType: Int) {
        bindCardModel.bindcardModel(context, iccid, bindType, object : OnLoadListener<Boolean>{
            override fun onLoadComplete(t: Boolean) {
                // The Boolean result is dropped, and completion alone signals success to the view.
                mView?.bindCard()
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

}
