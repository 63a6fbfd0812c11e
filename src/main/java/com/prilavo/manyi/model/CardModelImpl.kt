/*
 * Fetches the user's card list by posting the stored token as JSON and hands the entities to an
 * OnLoadListener. The request runs on the IO scheduler and its result arrives on the main thread.
 * There, status 0 yields data.data and any other status yields the server's msg.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.CardInfo
import com.prilavo.manyi.data.response.CardEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

//获取用户sim列表
class CardModelImpl : ICardModel {
    @SuppressLint("CheckResult")
    override fun cardModel(context: Context, listener: OnLoadListener<List<CardEntity>>) {
        // Reads the token with an explicit default argument, unlike the two-argument lookup in the
        // bind and help models.
        val Token = SharedPreferencedUtils.getString(context, Constans.TOKEN, "")
        //服务器请求接口
        val cardService = ManYiResApi.getInstance().resApi
        val cardInfo = CardInfo(Token)
        //将实体转换为json型带出
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(cardInfo))
        cardService!!.getCardList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseData<List<CardEntity>>> {
                    override fun accept(data: ResponseData<List<CardEntity>>) {
                        if (data.status == 0) {
                            listener.onLoadComplete(data.data)
                        } else {
                            listener.omLoadFailed(data.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // A transport error is reported as the Throwable's toString text, not as
                        // the localized connection-failure string the bind model uses.
                        listener.omLoadFailed(t.toString())
                    }

                })
    }

    override fun onDestroy() {

    }
}
