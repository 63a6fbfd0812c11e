package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.RateInfo
import com.prilavo.manyi.data.response.GroupRateEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.view.RateEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class RateModelImpl : IRateModel {

    /**
     * The currency list needs no parameters, so the body is an empty JSON object.
     */
    override fun rateGroupModel(context: Context, listener: OnLoadListener<List<GroupRateEntity>>) {
        load(context, ManYiResApi.instance.resApi!!.rateGroup(RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), "{}")), listener)
    }

    override fun rateModel(context: Context, ids: List<Int>, listener: OnLoadListener<List<RateEntity>>) {
        load(context, ManYiResApi.instance.resApi!!.rate(RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(RateInfo(ids)))), listener)
    }

    @SuppressLint("CheckResult")
    private fun <T> load(context: Context, observable: Observable<ResponseData<T>>, listener: OnLoadListener<T>) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                }, {
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }

    override fun onDestroy() {
    }
}
