/*
 * Fetches one page of message details through MessagesDetailModelImpl and reports it to
 * IMessagesDetailView. Both methods make the same getMessages call with the same id and page. They
 * differ only in which view callback receives the list: getMessagesLoad or getMessages. This lets
 * the view tell the two kinds of request apart when results arrive.
 */
package com.prilavo.manyi.presenter

import android.content.Context

import com.prilavo.manyi.data.response.MessagesDetailEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.MessagesDetailModelImpl
import com.prilavo.manyi.view.IMessagesDetailView

//Message详情页面presenter
class MessagesDetailPresenterImpl(v: IMessagesDetailView) : BasePresenter<IMessagesDetailView>(v), IMessagesDetailPresenter {

    private var messageModel = MessagesDetailModelImpl()

    /**
     * The id and page go to the model unchanged, and the list is delivered to getMessagesLoad.
     * Errors go to showErrorMessage, the same as in getMessagesDetail.
     */
    override fun getMessagesDetailLoad(context: Context, id: Int, page: Int) {
        messageModel.getMessages(context, id, page, object : OnLoadListener<List<MessagesDetailEntity>> {
            override fun onLoadComplete(t: List<MessagesDetailEntity>) {
                mView!!.getMessagesLoad(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView!!.showErrorMessage(failMsg)
            }
        })
    }

    override fun getMessagesDetail(context: Context, id: Int, page: Int) {
        messageModel.getMessages(context, id, page, object : OnLoadListener<List<MessagesDetailEntity>> {
            override fun onLoadComplete(t: List<MessagesDetailEntity>) {
                mView!!.getMessages(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView!!.showErrorMessage(failMsg)
            }
        })
    }
}
