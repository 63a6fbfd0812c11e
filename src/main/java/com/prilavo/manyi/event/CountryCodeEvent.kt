/*
 * Wraps one CountryCodeEntity, which the constructor sets and which stays replaceable through the
 * var property.
 */
package com.prilavo.manyi.event

import com.prilavo.manyi.data.response.CountryCodeEntity

class CountryCodeEvent {
    var countryCodeEntity: CountryCodeEntity

    constructor(countryCodeEntity:CountryCodeEntity){
        this.countryCodeEntity = countryCodeEntity
    }

}
