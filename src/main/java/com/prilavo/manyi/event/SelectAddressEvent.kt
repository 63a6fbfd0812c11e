/*
 * Holds one AddressEntity, set through the constructor and replaceable through the var property.
 */
package com.prilavo.manyi.event

import com.prilavo.manyi.data.response.AddressEntity

class SelectAddressEvent {
    var address: AddressEntity

    constructor(address:AddressEntity){
        this.address = address
    }
}
