/*
 * Contract for listing addresses and for marking the address with a given id as default.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IAddressPresenter {
    fun addressPresenter(context: Context)
    fun setDefaultAddressPresenter(context: Context, id: Int)
}
