/*
 * View contract receiving a list of MessagesEntity through getMessages.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.MessagesEntity

interface IMessagesView:BaseView {
    fun getMessages(messages: List<MessagesEntity>)
}
