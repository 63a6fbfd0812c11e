package com.prilavo.manyi.presenter

import android.content.Context

interface IRatePresenter {
    /**
     * ids: the top and bottom currency, or empty for the default pair.
     */
    fun requestRatePresenter(context: Context, ids: List<Int>)
}
