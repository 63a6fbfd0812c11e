/*
 * Connects a data-plan detail screen to BuyPlanDetailModelImpl using the same pattern: each method
 * calls one model method with an OnLoadListener. That listener's success branch calls one view
 * method, and its failure branch calls showErrorMessage. Unlike the card flow, the payment
 * requests take only an id, except balance payment, which also takes a type. Loading the plan
 * detail and creating a plan order are the two calls that show and hide the loading indicator.
 * Results reach the view only when mView is non-null at callback time.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyPlanDetailEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.BuyPlanDetailModelImpl
import com.prilavo.manyi.view.IBuyPlanDetailView

class BuyPlanDetailPresenterImpl(v: IBuyPlanDetailView) : BasePresenter<IBuyPlanDetailView>(v), IBuyPlanDetailPresenter {
    /**
     * A single model instance is reused for every request from this presenter.
     */
    private val buyPlanDetailModel = BuyPlanDetailModelImpl()
    /**
     * Balance payment is the only payment request here with a second Int, type, which is passed
     * through unchanged; the result goes to payByBalance.
     */
    override fun balancePayPresenter(context: Context, id: Int, type: Int) {
        buyPlanDetailModel.balancePayModel(context, id, type, object : OnLoadListener<BalancePayEntity> {
            override fun onLoadComplete(t: BalancePayEntity) {
                if (mView != null) {
                    mView!!.payByBalance(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }
        })
    }

    /**
     * Confirms a PayPal payment by string pay_id; the answer shares payResult with
     * payResultPresenter.
     */
    override fun payPalPayResultPresenter(context: Context, id: Int, pay_id: String) {
        buyPlanDetailModel.payPalResultModel(context, id, pay_id, object : OnLoadListener<PayResultEntity> {

            override fun onLoadComplete(t: PayResultEntity) {
                if (mView != null) {
                    mView!!.payResult(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }
        })
    }

    /**
     * Sends only the plan id, unlike the card flow, which also sends an address id; the
     * PayPalEntity goes to payByPayPal.
     */
    override fun payPalPresenter(context: Context, id: Int) {
        buyPlanDetailModel.payPalModel(context, id, object : OnLoadListener<PayPalEntity> {
            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }

            override fun onLoadComplete(t: PayPalEntity) {
                if (mView != null) {
                    mView!!.payByPayPal(t)
                }
            }
        })
    }

    /**
     * Creates an order for num units of dataPlanId with contains_card passed as given; the model
     * receives no address or express ids.
     */
    override fun createPlanOrderPresenter(context: Context, dataPlanId: Int, num: Int, contains_card: Boolean) {
        buyPlanDetailModel.createPlanOrderModel(context, dataPlanId, num, contains_card, object : OnLoadListener<CreateOrderEntity> {
            override fun onLoadComplete(t: CreateOrderEntity) {
                if (mView != null) {
                    // Here the indicator is hidden before the view handles the order, the reverse
                    // of the order used by the detail load below.
                    mView!!.hideLoading()
                    mView!!.createPlanOrder(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.hideLoading()
                    // The failure branch also hides the indicator first, so it is dismissed on
                    // either outcome.
                    mView!!.showErrorMessage(failMsg)
                }
            }
        })
        // showLoading runs only after the request has been started.
        if (mView != null) {
            mView!!.showLoading()
        }
    }

    /**
     * Loads the plan detail as a list of BuyPlanDetailEntity and passes the whole list straight to
     * getBuyPlanDetail, with no filtering or empty-list check.
     */
    override fun buyPlanDetailPresenter(context: Context, dataPlanId: Int) {
        buyPlanDetailModel.buyPlanDetailModel(context, dataPlanId, object : OnLoadListener<List<BuyPlanDetailEntity>> {
            override fun onLoadComplete(t: List<BuyPlanDetailEntity>) {
                if (mView != null) {
                    mView!!.getBuyPlanDetail(t)
                    // In both branches of this load, hideLoading follows the view update.
                    mView!!.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                    mView!!.hideLoading()
                }
            }
        })
        // The indicator is requested after the model call is issued, matching
        // createPlanOrderPresenter.
        if (mView != null) {
            mView!!.showLoading()
        }
    }

    /**
     * Checks the payment outcome for id and payType; both this success and the PayPal confirmation
     * land in payResult.
     */
    override fun payResultPresenter(context: Context, id: Int, payType: Int) {
        buyPlanDetailModel.payResultModel(context, id, payType, object : OnLoadListener<PayResultEntity> {
            override fun onLoadComplete(t: PayResultEntity) {
                if (mView != null) {
                    mView!!.payResult(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }
        })
    }

    /**
     * Makes the WxPay request by id alone; the WxPayEntity goes to payByWechat.
     */
    override fun wxPayPresenter(context: Context, id: Int) {
        buyPlanDetailModel.wxPayModel(context, id, object : OnLoadListener<WxPayEntity> {
            override fun onLoadComplete(t: WxPayEntity) {
                if (mView != null) {
                    mView!!.payByWechat(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }
        })
    }

    /**
     * Calls aliPayMOdel as the model names it; the AliPayEntity goes to payByAli and failures go
     * to showErrorMessage.
     */
    override fun aliPayPresenter(context: Context, id: Int) {
        buyPlanDetailModel.aliPayMOdel(context, id, object : OnLoadListener<AliPayEntity> {
            override fun onLoadComplete(t: AliPayEntity) {
                if (mView != null) {
                    mView!!.payByAli(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }
        })
    }
}
