/*
 * Loads message details by id and page; the Load variant is a second call that takes the same
 * arguments.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IMessagesDetailPresenter {
    fun getMessagesDetail(context: Context, id: Int, page: Int)

    fun getMessagesDetailLoad(context: Context, id: Int, page: Int)
}
