/*
 * Loads a single order by id through OrderDetailModelImpl. The OrderDetailEntity goes to
 * IOrderDetailView.getOrderDtail, and a failure message goes to showErrorMessage.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.OrderDetailEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.OrderDetailModelImpl
import com.prilavo.manyi.view.IOrderDetailView

//订单详情页面presenter实现
class OrderDetailPresenterImpl(v: IOrderDetailView) : BasePresenter<IOrderDetailView>(v), IOrderDetailPresenter {

    private val orderDeatailModel = OrderDetailModelImpl()

    /**
     * The id reaches the model unchanged. When mView is null, both the result and the error are
     * dropped. No loading indicator is used for this request.
     */
    override fun orderDetailPresenter(context: Context, id: Int) {
        orderDeatailModel.orderDetailModel(context, id, object : OnLoadListener<OrderDetailEntity> {
            override fun onLoadComplete(t: OrderDetailEntity) {
                mView?.let {
                    it.getOrderDtail(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.let {
                    it.showErrorMessage(failMsg)
                }
            }
        })
    }
}
