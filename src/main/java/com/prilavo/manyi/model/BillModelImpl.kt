/*
 * Fetches the paged income and expense list for the signed-in user, with an optional chosen date.
 * Each call reads the saved token, posts it as JSON through ManYiResApi on an IO thread, and
 * reports on the main thread. The listener gets the data on status 0, the server message on any
 * other status, and the throwable's text on a stream error.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.BillInfo
import com.prilavo.manyi.data.request.BillWithDateInfo
import com.prilavo.manyi.data.response.BillEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class BillModelImpl : IBillModel {
    @SuppressLint("CheckResult")
    /**获取收支列表**/
    override fun billModel(context: Context, page:Int, type: Int, listener: OnLoadListener<List<BillEntity>>) {
        // The token is read fresh on every call, so a newly saved token takes effect on the next
        // request.
        val token = SharedPreferencedUtils.getString(context,Constans.TOKEN)
        val info = BillInfo(token, page, type)
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))

        ManYiResApi.getInstance().resApi!!.billList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },{
                    // Unlike AuthModelImpl, this sends the raw throwable text to the listener
                    // rather than a localized message.
                    listener.omLoadFailed(it.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun billWithDateModel(context: Context, page: Int, type: Int, chooseDate: String, listener: OnLoadListener<List<BillEntity>>) {
        /**获取选择日期的收支列表**/
        val token = SharedPreferencedUtils.getString(context,Constans.TOKEN)
        // Same flow as billModel; the only difference is that the body also carries chooseDate,
        // posted to the same billList endpoint.
        val info = BillWithDateInfo(token, page, type, chooseDate)
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))
        ManYiResApi.getInstance().resApi!!.billList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },{
                    listener.omLoadFailed(it.toString())
                })

    }

    override fun onDestroy() {
    }
}
