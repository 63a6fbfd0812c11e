/*
 * Loads plans filtered by an integer status.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface ISpirePlanPresenter {
    fun getSpirePlanPresenter(context: Context,status:Int)
}
