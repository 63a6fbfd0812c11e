package com.prilavo.manyi.model

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone

import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.info.ContactInfo
import com.prilavo.manyi.data.request.CallRecoderInfo
import com.prilavo.manyi.data.request.CheckVerifyCodeInfo
import com.prilavo.manyi.data.request.PhoneBookInfo
import com.prilavo.manyi.data.request.VerifyCodeInfo
import com.prilavo.manyi.data.response.NetCallRecoderEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.listener.OnLoadListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ContactModelImpl : IContactModel {

    override fun callRecoderModel(context: Context, token: String, page: Int, listener: OnLoadListener<List<NetCallRecoderEntity>>) {
        load(context, ManYiResApi.instance.resApi!!.getCallRecoder(body(CallRecoderInfo(token, page))), listener)
    }

    /**
     * Reads the device's phone contacts; without READ_CONTACTS the query throws and the listener
     * gets the failure.
     */
    override fun contactModel(context: Context, listener: OnLoadListener<List<ContactInfo>>) {
        val list = ArrayList<ContactInfo>()
        try {
            context.contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use {
                while (it.moveToNext()) {
                    list.add(ContactInfo(it.getString(0) ?: "", it.getString(1) ?: ""))
                }
            }
        } catch (e: SecurityException) {
            listener.omLoadFailed(e.toString())
            return
        }
        listener.onLoadComplete(list)
    }

    override fun upLoadContactModel(context: Context, token: String, contacts: List<ContactInfo>, listener: OnLoadListener<Boolean>) {
        load(context, ManYiResApi.instance.resApi!!.upLoadContact(body(PhoneBookInfo(token, contacts))), listener)
    }

    override fun verifyCodeModel(context: Context, mobile: String, countryCode: String, type: Int, category: Int, listener: OnLoadListener<Boolean>) {
        load(context, ManYiResApi.instance.resApi!!.getVerifyCode(body(VerifyCodeInfo(mobile, countryCode, type, category))), listener)
    }

    override fun checkCodeModel(context: Context, mobile: String, countryCode: String, code: String, category: Int, listener: OnLoadListener<Boolean>) {
        load(context, ManYiResApi.instance.resApi!!.VerifyCode(body(CheckVerifyCodeInfo(mobile, countryCode, code, category))), listener)
    }

    override fun onDestroy() {
    }
}

internal fun body(info: Any): RequestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(info))

/**
 * Status 0 hands over the data; any other status the server's msg; a network error the
 * connect-failed text.
 */
@SuppressLint("CheckResult")
internal fun <T> load(context: Context, observable: Observable<ResponseData<T>>, listener: OnLoadListener<T>) {
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == 0) {
                    listener.onLoadComplete(it.data)
                } else {
                    listener.omLoadFailed(it.msg)
                }
            }, {
                listener.omLoadFailed(context.getString(R.string.app_connect_server_fail))
            })
}
