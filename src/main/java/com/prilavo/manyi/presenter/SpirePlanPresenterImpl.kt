/*
 * Fetches the spire plan list for a status through SpirePlanModelImpl and hands the result to the
 * attached ISpirePlanView. On success the list goes to the view, on failure the message is shown,
 * and both paths hide the loading indicator.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.SpirePlanEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.SpirePlanModelImpl
import com.prilavo.manyi.view.ISpirePlanView

class SpirePlanPresenterImpl(v: ISpirePlanView) : BasePresenter<ISpirePlanView>(v), ISpirePlanPresenter {

    private val spirePlanModel: SpirePlanModelImpl = SpirePlanModelImpl()

    override fun getSpirePlanPresenter(context: Context, status: Int) {

        spirePlanModel.getSpirePlanModel(context, status, object : OnLoadListener<List<SpirePlanEntity>> {

            override fun onLoadComplete(t: List<SpirePlanEntity>) {

                if (mView != null) {
                    mView!!.getSpirePlan(t)
                    mView!!.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {

                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                    mView!!.hideLoading()
                }
            }

        })

        // The indicator is shown only after the request has been handed to the model. mView is
        // nullable, so every view call here and in the callbacks is skipped when no view is
        // attached.
        if (mView != null) {
            mView!!.showLoading()
        }
    }
}
