/*
 * Fetches, for a given status, a list of plan entries from the remote API and hands the outcome to
 * an OnLoadListener. The saved token and the status go into a PlanInfo, which Gson turns into the
 * JSON request body. The call runs on the RxJava IO scheduler, and its result comes back on the
 * Android main thread. A response status of 0 passes its data to onLoadComplete, and any other
 * status passes the server's msg to omLoadFailed.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.PlanInfo
import com.prilavo.manyi.data.response.SpirePlanEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class SpirePlanModelImpl : ISpirePlanModel {
    @SuppressLint("CheckResult")
    override fun getSpirePlanModel(context: Context, status: Int, listener: OnLoadListener<List<SpirePlanEntity>>) {
        val token: String = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        val planInfo = PlanInfo(token, status)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(planInfo))

        // getResApi() is force-unwrapped, so if it returns null a NullPointerException is thrown
        // on the caller's thread before any request is sent.
        ManYiResApi.getInstance().getResApi()!!.getSpirePlan(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                }, {
                    // Transport or parsing errors report a fixed localized string, not the
                    // throwable's own text.
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
        })
    }

    override fun onDestroy() {

    }
}
