package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.RateInfo
import com.prilavo.manyi.data.response.GroupRateEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.view.RateEntity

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
        load(context, ManYiResApi.instance.resApi!!.rate(body(RateInfo(ids))), listener)
    }

    override fun onDestroy() {
    }
}
