/*
 * Binds an IDesView to BasePresenter and adds no behaviour of its own.
 */
package com.prilavo.manyi.presenter

import com.prilavo.manyi.view.IDesView

class DesPresenterImpl(v: IDesView) : BasePresenter<IDesView>(v),IDesPresenter {
}
