/*
 * View contract receiving an address list plus a no-argument defaultAddress callback.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.AddressEntity

interface IAddressView: BaseView {

    fun getAddress(addresses: List<AddressEntity>)

    fun defaultAddress()
}
