/*
 * Fetches help entries for an IHelpView by calling HelpModelImpl once per helpPresenter call. The
 * HelpEntity list goes to help(), and the failure text goes to showErrorMessage.
 */
package com.prilavo.manyi.presenter

import android.content.Context
import com.prilavo.manyi.data.response.HelpEntity
import com.prilavo.manyi.listener.OnLoadListener
import com.prilavo.manyi.model.HelpModelImpl
import com.prilavo.manyi.view.IHelpView

class HelpPresenterImpl(v: IHelpView) : BasePresenter<IHelpView>(v), IHelpPresenter {

    /**
     * Created together with the presenter and reused by every helpPresenter call.
     */
    private val helpModel = HelpModelImpl()

    override fun helpPresenter(context: Context) {
        helpModel.helpModel(context, object : OnLoadListener<List<HelpEntity>> {
            override fun onLoadComplete(t: List<HelpEntity>) {
                mView?.help(t)
            }

            override fun omLoadFailed(failMsg: String) {
                mView?.showErrorMessage(failMsg)
            }
        })
    }
}
