/*
 * Declares one paged order list query, filtered by an Int status and reported as a
 * List<OrderEntity>.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.OrderEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IOrderModel :BaseModel{
    fun orderModel(context: Context,status:Int,page:Int,listener: OnLoadListener<List<OrderEntity>>)//订单列表

}
