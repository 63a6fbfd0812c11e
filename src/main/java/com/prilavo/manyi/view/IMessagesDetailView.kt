/*
 * View contract with two callbacks, getMessages and getMessagesLoad, both taking lists of
 * MessagesDetailEntity.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.MessagesDetailEntity

interface IMessagesDetailView: BaseView {
    fun getMessages(messages: List<MessagesDetailEntity>)
    fun getMessagesLoad(messages: List<MessagesDetailEntity>)
}
