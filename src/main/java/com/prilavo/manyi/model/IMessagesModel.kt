/*
 * Declares the message list load; this interface also does not extend BaseModel.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.MessagesEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IMessagesModel {
    fun getMessages(context: Context, listener: OnLoadListener<List<MessagesEntity>>)
}
