/*
 * Data class holding one AddressEntity, with equals, hashCode and copy generated from it.
 */
package com.prilavo.manyi.event

import com.prilavo.manyi.data.response.AddressEntity

data class PersionalAddressEvent(var address: AddressEntity)
