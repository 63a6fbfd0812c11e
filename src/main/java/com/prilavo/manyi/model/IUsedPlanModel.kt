/*
 * Declares one query that lists UsedPlanEntity items filtered by an Int status, with the same
 * shape as the spire plan query.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.UsedPlanEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IUsedPlanModel :BaseModel{
    fun  getUsedPlanModel(context: Context,status:Int, listener: OnLoadListener<List<UsedPlanEntity>>)
}
