/*
 * View contract receiving one OrderDetailEntity through getOrderDtail.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.OrderDetailEntity

interface IOrderDetailView:BaseView {
   fun getOrderDtail(orderDetailEntity: OrderDetailEntity)
}
