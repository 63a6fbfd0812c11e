/*
 * Fetches the home screen's ads, hot plans and activity, each with its own body-less request to
 * the shared API object. Each of those three methods subscribes on the IO scheduler, observes on
 * the main thread, and maps status 0 to onLoadComplete and any other status to omLoadFailed with
 * the server message. requestUserModel and onDestroy have empty bodies.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.data.response.ActivityEntity
import com.prilavo.manyi.data.response.AdEntity
import com.prilavo.manyi.data.response.HotPlanEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @Description      : 获取数据
 */
class MainModelImpl : IMainModel {

    /**
     * 请求首页广告
     */
    @SuppressLint("CheckResult")
    override fun requestAdModel(context: Context, listener: OnLoadListener<List<AdEntity>>) {

        // The !! throws on the calling thread if resApi is null, so the listener is not notified
        // in that case.
        val manYiResApi = ManYiResApi.instance.resApi!!
        manYiResApi.getAdInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The whole list from data is passed on only when status is 0.
                    if (it.status == 0){
                        listener.onLoadComplete(it.data)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                }, {

                    // A network or parsing error gives omLoadFailed the throwable's toString text.
                    listener.omLoadFailed(it.toString())
                })
    }

    /**
     * 请求首页爆款
     */
    @SuppressLint("CheckResult")
    override fun requestPlanModel(context: Context, listener: OnLoadListener<List<HotPlanEntity>>) {

        val manYiResApi = ManYiResApi.instance.resApi!!
        manYiResApi.getHotPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This uses the same status rule as the ad request: 0 delivers the hot plan
                    // list, and any other status delivers msg.
                    if (it.status == 0){
                        listener.onLoadComplete(it.data)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                }, {

                    listener.omLoadFailed(it.toString())
                })
    }



    /**
     * 请求首页活动
     */
    @SuppressLint("CheckResult")
    override fun requestActivityModel(context: Context, listener: OnLoadListener<ActivityEntity>) {
        val manYiResApi = ManYiResApi.instance.resApi!!
        manYiResApi.getActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A single ActivityEntity is delivered here rather than a list, but the same
                    // status-0 check applies.
                    if (it.status == 0){
                        listener.onLoadComplete(it.data)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                }, {

                    listener.omLoadFailed(it.toString())
                })
    }

    /**
     * With an empty body, the listener passed here is never called.
     */
    override fun requestUserModel(context: Context, listener: OnLoadListener<UserEntity>) {

    }


    /**
     * 销毁
     */
    override fun onDestroy() {

    }


}
