package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.GroupRateEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.RateModelImpl
import com.prilavo.manyi.view.IGroupRateView

class GroupRatePresenterImpl(v: IGroupRateView) : BasePresenter<IGroupRateView>(v), IGroupRatePresenter {

    private val rateModel = RateModelImpl()

    override fun requestGroupPresenter(context: Context) {
        rateModel.rateGroupModel(context, object : OnLoadListener<List<GroupRateEntity>> {
            override fun onLoadComplete(t: List<GroupRateEntity>) {
                mView?.showGroupRate(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }
}
