/*
 * Sends profile edits and WeChat binding requests for IPersonSetModel. Profile edits go out as a
 * multipart form of token, nickname, code, address id and an optional image file. Binding posts a
 * Gson-built JSON body of token and code. Both run on an IO thread, report back on the main
 * thread, and turn success into true, so any response data is not passed on.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.BindWechatInfo
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PersonSetModelImpl : IPersonSetModel {

    @SuppressLint("CheckResult")
    override fun personSetModel(context: Context, image: File?, nickName: String, code: String, addressId: String, listener: OnLoadListener<Boolean>) {
        // The token field reuses Constans.TOKEN as its form name, the same key used to read the
        // token from preferences.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(Constans.TOKEN, SharedPreferencedUtils.getString(context, Constans.TOKEN))
                .addFormDataPart("nickname", nickName)
                .addFormDataPart("code", code)
                .addFormDataPart("address_id", addressId)
        // With no picture to hand, the other fields are sent alone and the server keeps the old one.
        if (image != null) {
            // The file part declares its content type as multipart/form-data and keeps the file's
            // own name, so a picture saved as avatar.jpg is sent with filename avatar.jpg.
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), image)
            val imageName = image.name
            builder.addFormDataPart("image", imageName, body)
        }
        // updateModify gets the form as a list of MultipartBody.Part taken from the built body,
        // not as the body itself.
        val parts = builder.build().parts()
        ManYiResApi.instance.resApi!!.updateModify(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0)
                        listener.onLoadComplete(true)
                    else
                        listener.omLoadFailed(it.msg)
                }, {
                    listener.omLoadFailed(it.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun bindWechatModel(context: Context, code: String, listener: OnLoadListener<Boolean>) {
            ManYiResApi.instance.resApi!!.wechatBind(
                    RequestBody
                            .create(MediaType.parse(Constans.MEDIA_TYPE),
                                    Gson().toJson(BindWechatInfo(SharedPreferencedUtils.getString(context, Constans.TOKEN), code)))
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A zero status means the binding took; any other status forwards msg.
                        if (it.status == 0)
                            listener.onLoadComplete(true)
                        else
                            listener.omLoadFailed(it.msg)
                    }, {
                        listener.omLoadFailed(it.toString())
                    })
    }

    override fun onDestroy() {

    }

}
