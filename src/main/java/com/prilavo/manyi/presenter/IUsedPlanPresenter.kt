package com.prilavo.manyi.presenter

import android.content.Context

/**
 * Loads used plans filtered by an integer status.
 */
interface IUsedPlanPresenter {
    fun getUsedPlanPresenter(context: Context,status:Int)
}
