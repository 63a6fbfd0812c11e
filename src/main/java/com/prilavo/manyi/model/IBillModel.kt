/*
 * Declares two paged bill queries that both report a List<BillEntity>. The second adds a
 * chooseDate string, passed as given, to narrow the list.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.BillEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IBillModel : BaseModel {
    fun billModel(context: Context, page: Int, type: Int, listener: OnLoadListener<List<BillEntity>>)//账单
    fun billWithDateModel(context: Context,  page: Int, type: Int,chooseDate:String,listener: OnLoadListener<List<BillEntity>>)//某天的账单
}
