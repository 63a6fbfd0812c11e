/*
 * Base activity that builds its presenter in onCreate through the subclass's createPresenter and
 * destroys it in onDestroy.
 */
package com.prilavo.manyi.ui.activity

import android.os.Bundle

import com.prilavo.manyi.presenter.BasePresenter
import com.prilavo.manyi.view.BaseView

abstract class MvpActivity<V : BaseView, P : BasePresenter<V>> : BaseActivity(),BaseView {
    lateinit var mPresenter: P
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses may touch mPresenter only after super.onCreate returns.
        mPresenter = createPresenter(this)
    }

    protected abstract fun createPresenter(baseView: BaseView): P

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }
}
