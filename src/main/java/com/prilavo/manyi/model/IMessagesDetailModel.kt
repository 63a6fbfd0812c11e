/*
 * Declares one paged message query for a given id. Unlike most models here, it does not extend
 * BaseModel.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.data.response.MessagesDetailEntity
import com.prilavo.manyi.listener.OnLoadListener

interface IMessagesDetailModel {
    fun getMessages(context: Context,id:Int,page:Int, listener: OnLoadListener<List<MessagesDetailEntity>>)
}
