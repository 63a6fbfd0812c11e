/*
 * Loads the country-code list for an ICountryCodeView. getCountryCodePresenter hands the model a
 * one-off listener, and that listener passes either the CountryCodeEntity list or the failure
 * message on to the view.
 */
package com.prilavo.manyi.presenter

import android.content.Context
import com.prilavo.manyi.data.response.CountryCodeEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.CountryCodeModelImpl
import com.prilavo.manyi.view.ICountryCodeView

class CountryCodePresenterImpl(v: ICountryCodeView) : BasePresenter<ICountryCodeView>(v),ICountryCodePresenter  {

    private val mCountryCodeModel = CountryCodeModelImpl()

    override fun getCountryCodePresenter(context: Context) {
        mCountryCodeModel.getCountryCodeModel(context,object : OnLoadListener<List<CountryCodeEntity>> {
            override fun onLoadComplete(t: List<CountryCodeEntity>) {
                // Both callbacks use a safe call, so nothing reaches the view while mView is null.
                mView?.getCountryCode(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }
}
