/*
 * Declares one call that loads a single PlanDetailEntity for the given Int id through the
 * listener.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.PlanDetailEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IPlanDetailModel : BaseModel {
    fun planDetailModel(context: Context, id: Int, listener: OnLoadListener<PlanDetailEntity>)
}
