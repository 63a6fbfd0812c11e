/*
 * Loads three independent parts of the main screen (ads, hot plans and one activity) through a
 * single MainModelImpl. Each result goes to the matching IMainView method. The three requests
 * share no state and can be issued in any order. Every failure goes to showErrorMessage, and every
 * callback does nothing when mView is null.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.ActivityEntity
import com.prilavo.manyi.data.response.AdEntity
import com.prilavo.manyi.data.response.HotPlanEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.MainModelImpl
import com.prilavo.manyi.view.IMainView

//Main页面presenter实现
class MainPresenterImpl(v: IMainView) : BasePresenter<IMainView>(v), IMainPresenter {

    private var iMainModel = MainModelImpl()

    /**
     * The ad list is handed to getAdEntity unchanged, so an empty list reaches the view as it is.
     */
    override fun requestAd(context: Context) {
        iMainModel.requestAdModel(context, object : OnLoadListener<List<AdEntity>> {
            override fun onLoadComplete(t: List<AdEntity>) {
                mView?.let {
                    it.getAdEntity(t)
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
     * The hot plan list is passed to getPlanEntity as delivered by the model.
     */
    override fun requestHotPlan(context: Context) {
        iMainModel.requestPlanModel(context, object : OnLoadListener<List<HotPlanEntity>> {
            override fun onLoadComplete(t: List<HotPlanEntity>) {
                mView?.let {
                    it.getPlanEntity(t)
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
     * The model delivers a single ActivityEntity rather than a list, and it goes to
     * getActivityEntity. None of the three main-screen requests touches the loading indicator.
     */
    override fun requestActivity(context: Context) {
        iMainModel.requestActivityModel(context, object : OnLoadListener<ActivityEntity> {
            override fun onLoadComplete(t: ActivityEntity) {
                mView?.let {
                    it.getActivityEntity(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.let {
                    it.showErrorMessage(failMsg)
                }
            }
        })
    }

    override fun requestUser(context: Context, readMsg: Boolean) {
    }

}
