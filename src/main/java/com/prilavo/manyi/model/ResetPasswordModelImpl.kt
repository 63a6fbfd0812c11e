/*
 * Resets the password of a phone account. The new password is encrypted with TripleDes under
 * Constans.DES_KEY and wrapped with the mobile and country code in ReSetPasswordInfo. It is then
 * posted as JSON through resetPassword on the IO scheduler, and the result goes to the listener on
 * the main thread.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.ReSetPasswordInfo
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.library.utils.TripleDes
import com.prilavo.manyi.listener.OnLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class ResetPasswordModelImpl: IResetPasswordModel {
     @SuppressLint("CheckResult")
     override fun resetPasswordModel(context: Context, mobile: String, countryCode: String, password: String, listener: OnLoadListener<Boolean>) {
        // Encryption happens before the request object is built, so the plain password is never
        // serialised.
        val encrypt = TripleDes().encrypt(password, Constans.DES_KEY)
        val reSetPasswordInfo = ReSetPasswordInfo(mobile, countryCode, encrypt)
        // Log without the encrypted password
        Log.i("IResetPasswordModel", "$mobile $countryCode")
        val send = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(reSetPasswordInfo))
        val manYiResApi = ManYiResApi.getInstance()
        val resApi = manYiResApi.resApi
        resApi!!.resetPassword(send)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ResponseData<Boolean>> {
                    // Status 0 means the reset went through; any other status passes the server's
                    // msg to omLoadFailed.
                    if(it.status == 0){
                        listener.onLoadComplete(true)
                    } else {
                        listener.omLoadFailed(it.msg)
                    }
                },  Consumer<Throwable> {
                    // The throwable is logged, while the user sees the localized
                    // app_connect_server_fail text.
                    Log.i("IResetPasswordModel", it.toString())
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })

    }

    /**
     * Has no body; there is no state to clear.
     */
    override fun onDestroy() {

    }
}
