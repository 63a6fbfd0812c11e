/*
 * Fetches pages of bill entries for IBillView through BillModelImpl, either for a type alone or
 * narrowed by a chosen date. Both calls send their list to the same billList method, so the view
 * receives a page without knowing whether a date filter was applied.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.BillEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.BillModelImpl
import com.prilavo.manyi.view.IBillView

class BillPresenterImpl(v: IBillView) : BasePresenter<IBillView>(v), IBillPresenter{

    private val billModel = BillModelImpl()

    override fun billPresenter(context: Context, page: Int, type: Int) {
        billModel.billModel(context, page, type, object : OnLoadListener<List<BillEntity>>{
            override fun onLoadComplete(t: List<BillEntity>) {
                mView?.billList(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    /**
     * chooseDate is passed along as a String in whatever format the view supplies, and no parsing
     * happens here.
     */
    override fun billWithDatePresenter(context: Context, page: Int, type: Int, chooseDate: String) {
        billModel.billWithDateModel(context, page, type, chooseDate ,object : OnLoadListener<List<BillEntity>>{
            override fun onLoadComplete(t: List<BillEntity>) {
                mView?.billList(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

}
