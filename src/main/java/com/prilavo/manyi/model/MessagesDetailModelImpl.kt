/*
 * Requests one page of a message's details, sending the saved token, message id and page number as
 * a JSON body. The call runs on the IO scheduler and reports on the main thread. Status 0 delivers
 * the list, any other status delivers the server's msg, and transport errors deliver the
 * throwable's text.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.MessageDetailInfo
import com.prilavo.manyi.data.response.MessagesDetailEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Description      : 消息详情数据
 */
class MessagesDetailModelImpl : IMessagesDetailModel {

    /**
     * 请求消息详情
     */
    @SuppressLint("CheckResult")
    override fun getMessages(context: Context, id: Int, page: Int,listener: OnLoadListener<List<MessagesDetailEntity>>) {

        // 转化为json格式数据
        val req = MessageDetailInfo(SharedPreferencedUtils.getString(context, Constans.TOKEN),id,page)

        // The body is serialized from a MessageDetailInfo whose token is read from shared
        // preferences, so it reflects whatever token was saved last.
        val body: RequestBody = RequestBody
                .create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(req))

        val manYiResApi = ManYiResApi.instance.resApi!!
        manYiResApi.getMessagesDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The detail list goes to onLoadComplete only when status is 0, and any other
                    // status sends msg to omLoadFailed.
                    if(it.status == 0){
                        listener.onLoadComplete(it.data)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                }, {

                    listener.omLoadFailed(it.toString())
                })

    }

}
