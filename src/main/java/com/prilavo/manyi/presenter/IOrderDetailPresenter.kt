/*
 * Loads the details of one order by its id.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IOrderDetailPresenter {
    fun orderDetailPresenter(context: Context,id: Int)
}
