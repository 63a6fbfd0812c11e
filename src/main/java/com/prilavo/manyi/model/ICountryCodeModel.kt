/*
 * Declares one call, with no arguments beyond the Context, whose listener receives a
 * List<CountryCodeEntity>.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.CountryCodeEntity
import com.prilavo.manyi.listener.OnLoadListener

interface ICountryCodeModel :BaseModel {
    fun getCountryCodeModel(context: Context, listener: OnLoadListener<List<CountryCodeEntity>>)//国家区码

}
