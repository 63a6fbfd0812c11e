/*
 * Loads one page of orders filtered by a status code.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IOrderPresenter {
    fun orderPresenter(context: Context,status: Int, page : Int)
}
