/*
 * One call that requests the message list.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IMessagesPresenter {
    fun getMessages(context: Context)
}
