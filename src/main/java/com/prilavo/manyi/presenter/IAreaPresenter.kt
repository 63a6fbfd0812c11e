/*
 * Three ways to request area data: all at once, by numeric id, or by a search string.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IAreaPresenter {
    fun getAreaPresenter(context: Context)

    fun getAreaWithIdPresenter(context: Context, id: Int)

    fun getAreaWithNamePresenter(context: Context, search_info: String)
}
