/*
 * Loads the used plan list for a status through UsedPlanModelImpl and forwards it to the attached
 * IUsedPlanView. The loading indicator is shown after the request is handed to the model and is
 * hidden on either outcome.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.UsedPlanEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.UsedPlanModelImpl
import com.prilavo.manyi.view.IUsedPlanView

class UsedPlanPresenterImpl(v: IUsedPlanView) : BasePresenter<IUsedPlanView>(v), IUsedPlanPresenter {

    private val usedPlanModel: UsedPlanModelImpl = UsedPlanModelImpl()

    override fun getUsedPlanPresenter(context: Context, status: Int) {

        usedPlanModel.getUsedPlanModel(context, status, object : OnLoadListener<List<UsedPlanEntity>> {

            override fun onLoadComplete(t: List<UsedPlanEntity>) {

                if (mView != null) {
                    // toMutableList builds a new mutable copy, so the view receives a list it can
                    // change without altering the list the model delivered.
                    mView!!.getUsedPlan(t.toMutableList())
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

        if (mView != null) {
            mView!!.showLoading()
        }
    }
}
