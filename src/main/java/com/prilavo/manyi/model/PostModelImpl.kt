/*
 * Fetches one post's detail: the stored token and the post id are sent as a JSON body, and the
 * reply reaches the listener on the main thread. Status 0 delivers the data, while any other
 * status or a stream error goes to the failure callback.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.PostInfo
import com.prilavo.manyi.data.response.PostEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class PostModelImpl : IPostModel {

    /**
     * Silences the lint warning about the Disposable returned by subscribe, which is not stored.
     */
    @SuppressLint("CheckResult")
    override fun postModel(context: Context, id: Int, listener: OnLoadListener<PostEntity>) {

        val token: String = SharedPreferencedUtils.getString(context, Constans.TOKEN)

        val postInfo = PostInfo(token, id)

        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE),
                Gson().toJson(postInfo))

        // The request runs on the io scheduler and callbacks run on the Android main thread, so
        // listeners may update UI.
        ManYiResApi.getInstance().resApi!!.getPostDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                }, {
                    // The Throwable's toString text becomes the failure message.
                    listener.omLoadFailed(it.toString())
                })
    }

    /**
     * Nothing is held here to release.
     */
    override fun onDestroy() {

    }
}
