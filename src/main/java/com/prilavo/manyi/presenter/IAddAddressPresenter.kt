/*
 * Declares one call that submits a full address record, with flags for default status and
 * modification; id names the record involved.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IAddAddressPresenter {
    fun addAddressPresenter(
        context: Context,
        id: Int,
        province: String,
        city: String,
        district: String,
        receiver: String,
        phone: String,
        detail: String,
        is_default: Boolean,
        is_modify: Boolean
    )
}
