/*
 * Loads the plans for a status from the endpoint reached through getUserPlan. It follows the same
 * flow: the token and status in a PlanInfo become a JSON body, the request runs on the IO
 * scheduler, and the listener is called on the main thread. Status 0 delivers data, and any other
 * status delivers msg as the failure text.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.PlanInfo
import com.prilavo.manyi.data.response.UsedPlanEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class UsedPlanModelImpl : IUsedPlanModel{

    @SuppressLint("CheckResult")
    override fun getUsedPlanModel(context: Context, status: Int, listener: OnLoadListener<List<UsedPlanEntity>>) {
        val token: String = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        val planInfo = PlanInfo(token, status)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(planInfo))
        ManYiResApi.getInstance().getResApi()!!.getUserPlan(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                }, {
                    // On error the throwable is logged under the tag "plan", and its toString
                    // text, which includes the class name and message, becomes the failure
                    // message.
                    Log.i("plan",it.toString())
                    listener.omLoadFailed(it.toString())
                })
    }

    override fun onDestroy() {
    }
}
