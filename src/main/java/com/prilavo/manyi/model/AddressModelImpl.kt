/*
 * Wraps two address calls: marking an address as default by id, and fetching the address list.
 * Each call sends the stored token as a JSON body and relays the result to an OnLoadListener on
 * the main thread. Both calls follow the same pattern. Status 0 is success, any other status
 * passes the server's msg to the failure callback, and a stream error is reported as the
 * app_connect_server_fail string resource rather than the exception text.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.AddressInfo
import com.prilavo.manyi.data.request.DefaultAddressInfo
import com.prilavo.manyi.data.response.AddressEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class AddressModelImpl : IAddressModel {
    @SuppressLint("CheckResult")
    override  fun setDefaultAddressModel(context: Context, id:Int, listener: OnLoadListener<Boolean>) {
        // The payload is the stored token plus the id of the address to make the default.
        val defaultAddressInfo = DefaultAddressInfo(SharedPreferencedUtils.getString(context, Constans.TOKEN),id)
        // The !! throws NullPointerException before any request is made if resApi is null.
        ManYiResApi.getInstance().resApi!!
                .setDefaultAddress(RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(defaultAddressInfo)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.status==0){
                        // Success reports true only; the response's data is not read.
                        listener.onLoadComplete(true)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                },{
                    // The exception itself is discarded, so callers see only the localized
                    // connect-failure message.
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }

    @SuppressLint("CheckResult")
    override   fun addressModel(context: Context, listener: OnLoadListener<List<AddressEntity>>) {
        // The list request carries nothing but the token.
        val addressInfo = AddressInfo(SharedPreferencedUtils.getString(context, Constans.TOKEN))
        ManYiResApi.getInstance().resApi!!
                .getAddressList(RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(addressInfo)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.status==0){
                       // Passes the server's list to the listener unchanged, whatever its size.
                       listener.onLoadComplete(it.data)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                },{
                    // The same fixed message is used as in setDefaultAddressModel, so the two
                    // failures cannot be told apart by their text.
                    listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
                })
    }

    /**
     * Holds no resources or subscriptions, so there is nothing to release here.
     */
    override fun onDestroy() {

    }
}
