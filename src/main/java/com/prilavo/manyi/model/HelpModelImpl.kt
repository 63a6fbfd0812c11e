/*
 * Loads help entries by posting a HelpInfo built from the stored token and hands the resulting
 * list to an OnLoadListener. It follows the same pattern as the card list model: a JSON body, the
 * IO scheduler, main-thread delivery, and status 0 for success with the server's msg otherwise.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.HelpInfo
import com.prilavo.manyi.data.response.HelpEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

//帮助
class HelpModelImpl : IHelpModel {
    @SuppressLint("CheckResult")
    override fun helpModel(context: Context, listener: OnLoadListener<List<HelpEntity>>) {
        val Token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        //服务器请求接口
        val helpService = ManYiResApi.getInstance().resApi
        // The first HelpInfo argument is the constant 0 on every call, so only the token varies
        // between requests.
        val helpInfo = HelpInfo(0, Token)
        //将实体转换为json型带出
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(helpInfo))
        helpService!!.help(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseData<List<HelpEntity>>> {
                    override fun accept(data: ResponseData<List<HelpEntity>>) {
                        if (data.status == 0) {
                            listener.onLoadComplete(data.data)
                        } else {
                            listener.omLoadFailed(data.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // Transport errors are reported as the Throwable's toString text.
                        listener.omLoadFailed(t.toString())
                    }

                })
    }

    override fun onDestroy() {

    }
}
