/*
 * Fetches area data from the remote API in three ways: all areas, a search by name, or a lookup by
 * id. Each request runs on the io scheduler and delivers its result on the Android main thread. A
 * status of 0 passes the response data to the listener's onLoadComplete, and any other status
 * passes the server's msg to omLoadFailed. Stream errors report a localized connection-failure
 * string instead. The name and id lookups serialize a request object to JSON with Gson and post it
 * to the same selectNameOrIdArea endpoint.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.AreaIdInfo
import com.prilavo.manyi.data.request.AreaNameInfo
import com.prilavo.manyi.data.response.AreaEntity
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class AreaModelImpl : IAreaModel {
    /**
     * The returned Disposable is not stored, so the unused-result lint check is suppressed, and
     * nothing here can cancel the request once it has started.
     */
    @SuppressLint("CheckResult")
    override fun getAreaModel(context: Context, listener: OnLoadListener<AreaEntity>) {
        // The !! throws a NullPointerException on the calling thread if resApi is null, before the
        // listener is called.
        ManYiResApi.getInstance().resApi!!.let {
            it.selectArea()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.status == 0) {
                            listener.onLoadComplete(it.data)
                        } else {
                            listener.omLoadFailed((it.msg))
                        }
                    }, {
                        // Any throwable in the stream is reported with the same string resource,
                        // and the throwable's own message is dropped.
                        listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun getAreaWithNameModel(context: Context, search_info: String, listener: OnLoadListener<AreaEntity>) {
        val areaNameInfo = AreaNameInfo(search_info)
        // The body's content type comes from Constans.MEDIA_TYPE, and the search text is passed
        // unchanged into AreaNameInfo before serialization.
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(areaNameInfo))
        ManYiResApi.getInstance().resApi!!.let {
            it.selectNameOrIdArea(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.status == 0) {
                            listener.onLoadComplete(it.data)
                        } else {
                            listener.omLoadFailed((it.msg))
                        }
                    }, {
                        listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun getAreaWithIdModel(context: Context, id: Int, listener: OnLoadListener<AreaEntity>) {
        val areaIdInfo = AreaIdInfo(id)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(areaIdInfo))
        ManYiResApi.getInstance().resApi!!.let {
            // This shares the selectNameOrIdArea endpoint with the name search, and only the
            // serialized AreaIdInfo body differs.
            it.selectNameOrIdArea(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.status == 0) {
                            listener.onLoadComplete(it.data)
                        } else {
                            listener.omLoadFailed((it.msg))
                        }
                    }, {
                        listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                    })
        }
    }

    /**
     * The class holds no state or subscriptions, so there is nothing to release here.
     */
    override fun onDestroy() {
    }
}
