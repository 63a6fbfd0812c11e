/*
 * Binds a card identified by its iccid, with a bindType passed alongside it.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IBindCardPresenter {
    fun bindCardPresenter(context: Context, iccid: String, bindType: Int)
}
