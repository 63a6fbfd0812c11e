/*
 * Drives the recharge and payment screens. Each method passes its arguments to the matching
 * RechargeModelImpl call and routes the callback to IRechargeView, sending success to a view
 * method and failure to showErrorMessage. All calls share one model instance, and each callback
 * checks mView before use, so a result that arrives with no view attached is dropped. Only
 * rechargeOrderPresenter toggles the loading indicator. The PayPal, WeChat and Ali methods each
 * send their own entity to a separate view method, while both result queries share payResult.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.AliPayEntity
import com.prilavo.manyi.data.response.PayPalEntity
import com.prilavo.manyi.data.response.PayResultEntity
import com.prilavo.manyi.data.response.RechargeEntity
import com.prilavo.manyi.data.response.RechargeOrderEntity
import com.prilavo.manyi.data.response.WxPayEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.RechargeModelImpl
import com.prilavo.manyi.view.IRechargeView

class RechargePresenterImpl(v:IRechargeView):BasePresenter<IRechargeView>(v),IRechargePresenter {

    private val rechargeModel = RechargeModelImpl()
    /**
     * Queries the PayPal payment outcome for id and pay_id. Success uses the same payResult view
     * method as payResultPresenter, so the view cannot tell which query answered.
     */
    override fun payPalPayResultPresenter(context: Context, id: Int, pay_id: String) {
        rechargeModel.payPalResultModel(context,id,pay_id,object: OnLoadListener<PayResultEntity> {
            override fun onLoadComplete(t: PayResultEntity) {
                if (mView!=null) {
                    mView!!.payResult(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null){
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }

    override fun payPalPresenter(context: Context, id: Int) {
        rechargeModel.payPalModel(context,id,object :OnLoadListener<PayPalEntity>{
            override fun omLoadFailed(failMsg: String) {
                if (mView!=null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }

            override fun onLoadComplete(t: PayPalEntity) {
                if (mView!=null) {
                    mView!!.payByPayPal(t)
                }
            }

        })
    }

    /**
     * Queries a payment outcome for id, passing payType to the model unchanged.
     */
    override fun payResultPresenter(context: Context, id: Int, payType: Int) {
        rechargeModel.payResultModel(context,id,payType,object :OnLoadListener<PayResultEntity>{
            override fun onLoadComplete(t: PayResultEntity) {
                if (mView!=null) {
                    mView!!.payResult(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }
        })
    }

    override fun wxPayPresenter(context: Context, id: Int) {
        rechargeModel.wxPayModel(context,id,object : OnLoadListener<WxPayEntity>{
            override fun onLoadComplete(t: WxPayEntity) {
                if (mView!=null) {
                    mView!!.payByWechat(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null){
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }

    override fun aliPayPresenter(context: Context, id: Int) {
        rechargeModel.aliPayMOdel(context,id,object :OnLoadListener<AliPayEntity>{
            override fun onLoadComplete(t: AliPayEntity) {
                if (mView!=null){
                    mView!!.payByAli(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null){
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }

    /**
     * Creates a recharge order from recharge_id. The loading indicator is shown after the request
     * is started, and hideLoading runs on both success and failure, after comfireOrder or
     * showErrorMessage.
     */
    override fun rechargeOrderPresenter(context: Context, recharge_id: Int) {
        rechargeModel.rechargeOrderModel(context,recharge_id,object :OnLoadListener<RechargeOrderEntity>{
            override fun onLoadComplete(t: RechargeOrderEntity) {
                if (mView!=null){
                    mView!!.comfireOrder(t)
                    mView!!.hideLoading()
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null){
                    mView!!.showErrorMessage(failMsg)
                    mView!!.hideLoading()
                }
            }

        })

        // This runs after the model call is started, so the indicator covers the wait until either
        // callback hides it.
        if (mView!=null) {
            mView!!.showLoading()
        }
    }

    /**
     * Loads the recharge options for app_type and sends the RechargeEntity to getRecharge.
     */
    override fun rechargePresenter(context: Context, app_type: Int) {
        rechargeModel.rechargeModel(context,app_type,object:OnLoadListener<RechargeEntity>{
            override fun onLoadComplete(t: RechargeEntity) {
                if (mView!=null) {
                    mView!!.getRecharge(t)
                }
            }

            override fun omLoadFailed(failMsg: String) {
                if (mView!=null) {
                    mView!!.showErrorMessage(failMsg)
                }
            }

        })
    }
}
