package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.info.ContactInfo
import com.prilavo.manyi.data.response.NetCallRecoderEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.ContactModelImpl
import com.prilavo.manyi.view.IContactView

class ContactPresenterImpl(v: IContactView) : BasePresenter<IContactView>(v), IContactPresenter {

    private val contactModel = ContactModelImpl()

    override fun requestCallRecoderPresenter(context: Context, token: String, page: Int) {
        contactModel.callRecoderModel(context, token, page, object : OnLoadListener<List<NetCallRecoderEntity>> {
            override fun onLoadComplete(t: List<NetCallRecoderEntity>) {
                mView?.showCallRecoderView(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    /**
     * The contacts read are shown, then uploaded to the phone book; the upload ends in
     * showUploadResult.
     */
    override fun requestcontactinfo(context: Context) {
        contactModel.contactModel(context, object : OnLoadListener<List<ContactInfo>> {
            override fun onLoadComplete(t: List<ContactInfo>) {
                mView?.showContactView(t)
                contactModel.upLoadContactModel(context, SharedPreferencedUtils.getString(context, Constans.TOKEN), t, object : OnLoadListener<Boolean> {
                    override fun onLoadComplete(t: Boolean) {
                        mView?.showUploadResult(t)
                    }

                    override fun omLoadFailed(failMsg: String) {
                        mView?.showErrorMessage(failMsg)
                    }
                })
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    /**
     * A sent code needs no answer on the view; only a failure is shown.
     */
    override fun requestCodePresenter(context: Context, mobile: String, countryCode: String, type: Int, category: Int) {
        contactModel.verifyCodeModel(context, mobile, countryCode, type, category, object : OnLoadListener<Boolean> {
            override fun onLoadComplete(t: Boolean) {
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }

    /**
     * A correct code is reported as showUploadResult(true), which closes the verification dialog.
     */
    override fun verifyCodePresenter(context: Context, mobile: String, countryCode: String, code: String, category: Int) {
        contactModel.checkCodeModel(context, mobile, countryCode, code, category, object : OnLoadListener<Boolean> {
            override fun onLoadComplete(t: Boolean) {
                mView?.showUploadResult(true)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }
}
