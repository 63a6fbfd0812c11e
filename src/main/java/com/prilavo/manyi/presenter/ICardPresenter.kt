/*
 * A single request for loading the card list, implemented by CardPresenterImpl.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface ICardPresenter {
    fun cardPresenter(context: Context)
}
