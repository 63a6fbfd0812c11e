/*
 * Loads one order's details for IOrderDetailModel. The stored token and the order id go into an
 * OrderDetailInfo, which Gson turns into the JSON body. The result is then passed on to the
 * listener.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.OrderDetailInfo
import com.prilavo.manyi.data.response.OrderDetailEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class OrderDetailModelImpl : IOrderDetailModel {
    /**
     * The annotation only silences the lint warning about the Disposable that subscribe returns
     * and this code drops.
     */
    @SuppressLint("CheckResult")
    override fun orderDetailModel(context: Context, id: Int, listener: OnLoadListener<OrderDetailEntity>) {
            ManYiResApi.instance.resApi!!.getOrderDetail(
                    RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),
                            Gson().toJson(OrderDetailInfo(SharedPreferencedUtils.getString(context, Constans.TOKEN), id)))
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Status 0 marks success and hands it.data on. Any other status, such as
                        // 1, forwards the server's msg. A transport or parse error forwards the
                        // Throwable's toString instead.
                        if (it.status == 0)
                            listener.onLoadComplete(it.data)
                        else
                            listener.omLoadFailed(it.msg)
                    },{
                        listener.omLoadFailed(it.toString())
                    })
    }

    override fun onDestroy() {

    }

}
