/*
 * View contract receiving a list of country codes through getCountryCode.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.CountryCodeEntity

interface ICountryCodeView : BaseView {
    fun getCountryCode(countryCodes: List<CountryCodeEntity>)
}
