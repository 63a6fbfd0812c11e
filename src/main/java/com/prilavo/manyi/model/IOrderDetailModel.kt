/*
 * Declares one call that loads a single order's details by Int id into an OrderDetailEntity.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.OrderDetailEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IOrderDetailModel :BaseModel{
    fun orderDetailModel(context: Context,id:Int,listener: OnLoadListener<OrderDetailEntity>)//订单详情

}
