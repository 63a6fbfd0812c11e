/*
 * Connects a card-purchase screen to BuyCardModelImpl. Each method forwards its arguments to one
 * matching model call and supplies an OnLoadListener that routes the answer back to the view. On
 * success, each request calls its own view method, such as payByPayPal, payByBalance, payResult,
 * createCardOrder or buyCardMessage. On failure, every request passes the message to
 * showErrorMessage. The only state shared across requests is the single model instance and the
 * inherited mView, which each callback checks for null before use. Only order creation toggles the
 * loading indicator.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.BalancePayEntity
import com.prilavo.manyi.data.response.BuyCardEntity
import com.prilavo.manyi.data.response.CreateOrderEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.BuyCardModelImpl
import com.prilavo.manyi.view.IBuyCardView

class BuyCardPresenterImpl(v: IBuyCardView) : BasePresenter<IBuyCardView>(v), IBuyCardPresenter {
    /**
     * One model instance is created per presenter and reused for every request it issues.
     */
    private val buyCardModel = BuyCardModelImpl()

    /**
     * Passes the item id and addressId through unchanged; the PayPalEntity received on success
     * goes to payByPayPal.
     */
    override fun payPalPresenter(context: Context, id: Int, addressId: Int) {
        buyCardModel.payPalModel(context, id, addressId, object : OnLoadListener<PayPalEntity> {
            // Both callbacks reach the view only if mView is non-null when they run; otherwise the
            // result is dropped with no other handling.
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
     * Takes a string pay_id rather than the Int payType used by payResultPresenter, yet both end
     * in the same view method, payResult.
     */
    override fun payPalPayResultPresenter(context: Context, id: Int, pay_id: String) {
        buyCardModel.payPalResultModel(context, id, pay_id, object : OnLoadListener<PayResultEntity> {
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
     * Same shape as the PayPal request, with the BalancePayEntity delivered to payByBalance.
     */
    override fun balancePayPresenter(context: Context, id: Int, addressId: Int) {
        buyCardModel.balancePayModel(context, id, addressId, object : OnLoadListener<BalancePayEntity> {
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
     * Uses the same id and addressId pair as the other payment requests; the result goes to
     * payByWechat.
     */
    override fun wxPayPresenter(context: Context, id: Int, addressId: Int) {
        buyCardModel.wxPayModel(context, id, addressId, object : OnLoadListener<WxPayEntity> {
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
     * Calls the model's aliPayMOdel as it is named there; the AliPayEntity goes to payByAli.
     */
    override fun aliPayPresenter(context: Context, id: Int, addressId: Int) {
        buyCardModel.aliPayMOdel(context, id, addressId, object : OnLoadListener<AliPayEntity> {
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

    /**
     * Queries the outcome for a given id and payType. It shares payResult and showErrorMessage
     * with the PayPal result query, so the view cannot tell from the callback which query
     * answered.
     */
    override fun payResultPresenter(context: Context, id: Int, payType: Int) {
        buyCardModel.payResultModel(context, id, payType, object : OnLoadListener<PayResultEntity> {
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
     * Forwards all six order fields unchanged to createCardOrderModel; this is the only method in
     * this presenter that drives the loading indicator.
     */
    override fun createCardOrderPresenter(context: Context, dataPlanId: Int, num: Int, contains_card: Boolean, address_id: Int, express_id: Int) {
        buyCardModel.createCardOrderModel(context, dataPlanId, num, contains_card, address_id, express_id, object : OnLoadListener<CreateOrderEntity> {
            override fun onLoadComplete(t: CreateOrderEntity) {
                if (mView != null) {
                    mView!!.createCardOrder(t)
                    // On the success path, hideLoading runs after the view has received the order.
                    mView!!.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView != null) {
                    mView!!.showErrorMessage(failMsg)
                    // The failure path also hides the indicator, so it is closed on either
                    // outcome.
                    mView!!.hideLoading()
                }
            }
        })

        // showLoading is issued after the request has already been handed to the model, not
        // before.
        if (mView != null) {
            mView!!.showLoading()
        }
    }

    /**
     * Fetches card information by cardId and hands the BuyCardEntity to buyCardMessage; no loading
     * indicator is shown for this request.
     */
    override fun buyCardPresenter(context: Context, cardId: Int) {
        buyCardModel.buyCardModel(context, cardId, object : OnLoadListener<BuyCardEntity> {
            override fun onLoadComplete(t: BuyCardEntity) {
                if (mView != null) {
                    mView!!.buyCardMessage(t)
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
