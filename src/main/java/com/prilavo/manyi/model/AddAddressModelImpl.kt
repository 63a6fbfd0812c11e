/*
 * Sends either an add-address or a modify-address request, chosen by is_modify, and reports the
 * result to an OnLoadListener on the main thread. Both payloads are built from the same arguments
 * plus a token read from shared preferences, and are serialized by Gson into a JSON body typed
 * with Constans.MEDIA_TYPE. A response status of 0 counts as success. Any other status, or an
 * error in the stream, goes to omLoadFailed.
 */
package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.AddAddressInfo
import com.prilavo.manyi.data.request.ModifyAddressInfo
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class AddAddressModelImpl : IAddAddressModel {

    @SuppressLint("CheckResult")
    override fun addAddressModel(context: Context, id:Int, province: String, city: String, district: String, receiver: String, phone: String, detail: String, is_default: Boolean,is_modify: Boolean, listener: OnLoadListener<Boolean>) {
        // Both payloads are built on every call, but only the one matching is_modify is sent
        // below. The modify payload also carries id, which the add payload leaves out.
        val addAddressInfo = AddAddressInfo(SharedPreferencedUtils.getString(context, Constans.TOKEN),province,city,district,receiver,phone,detail,is_default)
        val modifyAddressInfo = ModifyAddressInfo(SharedPreferencedUtils.getString(context, Constans.TOKEN),id,province,city,district,receiver,phone,detail,is_default)

        // Holds whichever endpoint's Observable the flag selects. Only status and msg of the
        // resulting ResponseData are read below.
        var flatMap:Observable<ResponseData<Boolean>>
        if(is_modify){
            flatMap = ManYiResApi.getInstance().resApi!!
                    .modifyAddress(RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(modifyAddressInfo)))
        }else{
            flatMap =  ManYiResApi.getInstance().resApi!!
                    .addAddress(RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(addAddressInfo)))
        }

        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // so listener methods may update UI. The Disposable returned by subscribe is not kept,
        // which is what the CheckResult suppression covers.
        flatMap.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Status 0 reports plain true to the listener; the response's data field is
                    // not read.
                    if(it.status==0){
                        listener.onLoadComplete(true)
                    }else{
                        listener.omLoadFailed(it.msg)
                    }
                },{
                    // A stream error is reported as its toString() text, whereas AddressModelImpl
                    // reports a fixed string resource in this case.
                    listener.omLoadFailed(it.toString())
                })
    }


    /**
     * Holds no resources or subscriptions, so there is nothing to release here.
     */
    override fun onDestroy() {

    }
}
