/*
 * One call for loading country codes, implemented by CountryCodePresenterImpl.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface ICountryCodePresenter {
    fun getCountryCodePresenter(context: Context)
}
