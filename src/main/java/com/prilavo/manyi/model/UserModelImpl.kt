/*
 * Loads two kinds of user data from the remote API, the message count entity and the user info
 * entity. Each call sends only the saved token, wrapped in a UserInfo and serialized by Gson. The
 * request runs on the IO scheduler, and the OnLoadListener is called on the main thread. Status 0
 * passes data to onLoadComplete, any other status passes msg to omLoadFailed, and a thrown error
 * passes its toString text. The two methods share no state and can be called in any order.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.UserInfo
import com.prilavo.manyi.data.response.MessageNumEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class UserModelImpl : IUserModel {

    @SuppressLint("CheckResult")
    override fun getUserMessage(context: Context,listener: OnLoadListener<MessageNumEntity>) {
        val token: String = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        val userInfo = UserInfo(token)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(userInfo))
        // Subscribing starts the request at once, and the listener is called a single time, with
        // either data or a failure message.
        ManYiResApi.getInstance().getResApi()!!.getUserMessage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                }, {
                    // The failure text is the throwable's toString, so it holds the exception
                    // class name, not a localized message.
                    listener.omLoadFailed(it.toString())
                })
    }

    @SuppressLint("CheckResult")
    override fun getUserModel(context: Context,listener: OnLoadListener<UserEntity>) {
        val token: String = SharedPreferencedUtils.getString(context, Constans.TOKEN)
        val userInfo = UserInfo(token)
        val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(userInfo))
        // Same request body as getUserMessage, sent to a different endpoint, with the result typed
        // as UserEntity.
        ManYiResApi.getInstance().getResApi()!!.getUserInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 0) {
                        listener.onLoadComplete(it.data)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                }, {
                    listener.omLoadFailed(it.toString())
                })
    }

    /**
     * Has no body, and this class keeps no fields between calls.
     */
    override fun onDestroy() {
    }
}
