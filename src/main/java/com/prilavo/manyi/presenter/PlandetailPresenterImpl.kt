/*
 * Fetches one plan by id through PlanDetailModelImpl. The PlanDetailEntity goes to
 * IPlanDetailView.planDetail, and a failure message goes to showErrorMessage.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.PlanDetailEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.PlanDetailModelImpl
import com.prilavo.manyi.view.IPlanDetailView

//行程详情页面presenter实现
class PlandetailPresenterImpl(v: IPlanDetailView) : BasePresenter<IPlanDetailView>(v), IPlanDetailPresenter {

    private val planDetailModel = PlanDetailModelImpl()

    /**
     * No loading indicator is shown for this request, and both callbacks are skipped when mView is
     * null.
     */
    override fun planDetailPresenter(context: Context, id: Int) {
        planDetailModel.planDetailModel(context, id, object : OnLoadListener<PlanDetailEntity> {
            override fun onLoadComplete(t: PlanDetailEntity) {
                mView?.let {
                    it.planDetail(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.let {
                    it.showErrorMessage(failMsg)
                }
            }
        })
    }
}
