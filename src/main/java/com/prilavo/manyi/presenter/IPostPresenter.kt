/*
 * A single request keyed by an id.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IPostPresenter {
    fun postPresenter(context: Context, id: Int)
}
