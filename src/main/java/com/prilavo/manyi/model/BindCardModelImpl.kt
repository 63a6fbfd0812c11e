/*
 * Sends a bind or change-bind request for a card's iccid, together with the stored token, and
 * reports the outcome through an OnLoadListener. bindcardModel reads the token and builds a JSON
 * body. It then picks one of two service calls by bindType, runs it on the IO scheduler and
 * delivers the result on the main thread. Status 0 becomes onLoadComplete(true), while any other
 * status or a transport error becomes omLoadFailed.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.BindCardInfo
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

//绑定model的实现类
class BindCardModelImpl : IBindCardModel {
    //把iccid 和 Token 发送给服务器
    @SuppressLint("CheckResult")
    override fun bindcardModel(context: Context, iccid: String, bindType: Int, listener: OnLoadListener<Boolean>) {
        //获取Token
        val Token = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        //创建 Retrofit 可以进行网络请求的服务接口
        val bindCardService = ManYiResApi.getInstance().resApi
        //创建 需要发送给服务器的实体
        val bindcardInfo = BindCardInfo(Token, iccid)
        //将实体转化为json，然后包装成为RequestBody
        val body = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(bindcardInfo))
        //添加网络请求的可观察者泛型是网络返回的结构 ReseponseData的实体类型
        var observable: Observable<ResponseData<Boolean>>? = null
        //调用
        if (bindType == Constans.BIND) {
            // bindType must equal Constans.BIND or Constans.CHANGE_BIND, because observable is
            // dereferenced with !! right after this if/else. Both branches post the same body.
            observable = bindCardService!!.bindCard(body)
        } else if (bindType == Constans.CHANGE_BIND) {
            observable = bindCardService!!.changeBind(body)
        }
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseData<Boolean>> {
                    override fun accept(data: ResponseData<Boolean>) {
                        // For example, status 0 calls onLoadComplete(true), and status 1 passes
                        // the server's msg to omLoadFailed. The response's data field is not read.
                        if (data.status == 0) {
                            listener.onLoadComplete(true)
                        } else {
                            listener.omLoadFailed(data.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Any Throwable is reported as the fixed connection-failure string, so the
                    // actual cause is not passed to the listener.
                    override fun accept(t: Throwable) {
                        //服务器连接失败
                        listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                    }

                })
    }

    override fun onDestroy() {
    }
}
