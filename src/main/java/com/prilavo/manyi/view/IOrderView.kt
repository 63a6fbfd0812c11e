/*
 * View contract receiving a list of OrderEntity through getOrderList.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.OrderEntity

interface IOrderView :BaseView{
   fun getOrderList(list: List<OrderEntity>)
}
