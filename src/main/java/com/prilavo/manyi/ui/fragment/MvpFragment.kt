/*
 * Gives a fragment a presenter of type P, made in onCreate by the subclass's createPresenter and
 * told to clean up in onDestroy.
 */
package com.prilavo.manyi.ui.fragment

import android.os.Bundle

import com.prilavo.manyi.presenter.BasePresenter
import com.prilavo.manyi.view.BaseView

abstract class MvpFragment<V : BaseView, P : BasePresenter<V>> : BaseFragment(), BaseView {
    /**
     * Accessing this before onCreate runs throws, because it is lateinit.
     */
    lateinit var mPresenter: P
    protected abstract fun createPresenter(baseView: BaseView): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }
}
