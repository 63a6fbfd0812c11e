/*
 * Bridges a card view and CardModelImpl: cardPresenter starts a load through the model and relays
 * the result back to the view that BasePresenter holds in mView.
 */
package com.prilavo.manyi.presenter

import android.content.Context
import com.prilavo.manyi.data.response.CardEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.CardModelImpl
import com.prilavo.manyi.view.ICardView

class CardPresenterImpl(v: ICardView) : BasePresenter<ICardView>(v), ICardPresenter {

    private val cardModel = CardModelImpl()

    override fun cardPresenter(context: Context) {
        cardModel.cardModel(context, object : OnLoadListener<List<CardEntity>> {
            override fun onLoadComplete(t: List<CardEntity>) {
                // The safe call drops the result when mView is null, so a load that completes with
                // no view attached does nothing.
                mView?.getCard(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }
}
