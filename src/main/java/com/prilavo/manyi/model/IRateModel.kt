package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.GroupRateEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.view.RateEntity

interface IRateModel : BaseModel {
    fun rateGroupModel(context: Context, listener: OnLoadListener<List<GroupRateEntity>>)//货币分组
    fun rateModel(context: Context, ids: List<Int>, listener: OnLoadListener<List<RateEntity>>)//汇率
}
