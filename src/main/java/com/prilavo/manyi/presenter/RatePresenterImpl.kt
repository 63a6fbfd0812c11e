package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.RateModelImpl
import com.prilavo.manyi.view.IRateView
import com.prilavo.manyi.view.RateEntity

class RatePresenterImpl(v: IRateView) : BasePresenter<IRateView>(v), IRatePresenter {

    private val rateModel = RateModelImpl()

    override fun requestRatePresenter(context: Context, ids: List<Int>) {
        rateModel.rateModel(context, ids, object : OnLoadListener<List<RateEntity>> {
            override fun onLoadComplete(t: List<RateEntity>) {
                mView?.showRates(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }
}
