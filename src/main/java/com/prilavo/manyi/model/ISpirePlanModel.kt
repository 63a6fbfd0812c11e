/*
 * Declares one query that lists SpirePlanEntity items filtered by an Int status.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.SpirePlanEntity
import com.prilavo.manyi.listener.OnLoadListener

interface ISpirePlanModel :BaseModel{
    fun getSpirePlanModel(context: Context,status:Int, listener: OnLoadListener<List<SpirePlanEntity>>)

}
