/*
 * Loads a page of orders filtered by status through OrderModelImpl. The list goes to
 * IOrderView.getOrderList, and the request is wrapped in the view's loading indicator.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.OrderEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.OrderModelImpl
import com.prilavo.manyi.view.IOrderView

//订单页面presenter实现
class OrderPresenterImpl(v: IOrderView) : BasePresenter<IOrderView>(v), IOrderPresenter {

    private val orderModel = OrderModelImpl()

    /**
     * The status and page values go to the model unchanged. Each callback reports first and then
     * hides the loading indicator, so the indicator does not stay visible after a failure.
     */
    override fun orderPresenter(context: Context, status: Int, page: Int) {
        orderModel.orderModel(context, status, page, object : OnLoadListener<List<OrderEntity>> {
            override fun onLoadComplete(t: List<OrderEntity>) {
                mView?.let {
                    it.getOrderList(t)
                    it.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.let {
                    it.showErrorMessage(failMsg)
                    it.hideLoading()
                }
            }
        })
        mView?.let {
            it.showLoading()
        }
    }
}
