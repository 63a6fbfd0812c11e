/*
 * Requests the message list from MessagesModelImpl with no paging arguments. The list goes to
 * IMessagesView.getMessages, and a failure message goes to showErrorMessage.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.MessagesEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.MessagesModelImpl
import com.prilavo.manyi.view.IMessagesView

class MessagesPresenterImpl(v: IMessagesView) : BasePresenter<IMessagesView>(v), IMessagesPresenter {

    private var messageModel = MessagesModelImpl()

    /**
     * Only the context is forwarded; there is no id or page, unlike the detail presenter's
     * requests.
     */
    override fun getMessages(context: Context) {
        messageModel.getMessages(context, object : OnLoadListener<List<MessagesEntity>> {
            override fun onLoadComplete(t: List<MessagesEntity>) {
                mView!!.getMessages(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView!!.showErrorMessage(failMsg)
            }

        })
    }
}
