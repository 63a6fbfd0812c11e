/*
 * One call that loads help entries, implemented by HelpPresenterImpl.
 */
package com.prilavo.manyi.presenter

import android.content.Context

interface IHelpPresenter {
    fun helpPresenter(context: Context)
}
