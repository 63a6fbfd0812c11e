/*
 * Loads the details of a single plan by id.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IPlanDetailPresenter {
    fun planDetailPresenter(context: Context, id: Int)
}
