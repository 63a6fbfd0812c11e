/*
 * Paged bill queries filtered by type; the second variant also narrows the results by a date
 * string.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IBillPresenter {
    fun billPresenter(context: Context, page: Int, type: Int)

    fun billWithDatePresenter(context: Context, page: Int, type: Int, chooseDate: String)
}
