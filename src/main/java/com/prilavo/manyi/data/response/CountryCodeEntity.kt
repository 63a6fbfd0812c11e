/*
 * Holds a country's code, name and time zone as an index bar entry whose index target is the name.
 * It implements java.io.Serializable, so whole instances can be serialized.
 */
package com.prilavo.manyi.data.response

import com.prilavo.manyi.library.widget.indexbar.BaseIndexPinyinBean
import java.io.Serializable

data class CountryCodeEntity(var countryCode:String, var countryName:String, var timeZone:String) :
    BaseIndexPinyinBean(),Serializable{

    // Index target keeps the name given at construction
    private var mCountryName: String = countryName

    override fun getTarget(): String {
        return mCountryName
    }

}
