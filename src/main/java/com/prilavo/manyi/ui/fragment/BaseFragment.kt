package com.prilavo.manyi.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import io.reactivex.disposables.Disposable

/**
 * Base of the app's fragments. fetchData() runs once, the first time the page is visible and its
 * view exists (pager pages are shown lazily); by default it does nothing.
 */
abstract class BaseFragment : Fragment() {

    /** The fragment's RxBus subscription, if it listens to the bus; it ends when the fragment does. */
    @JvmField
    protected var busSubscription: Disposable? = null

    private var isViewReady = false
    private var isFetched = false

    open fun fetchData() {}

    override fun onDestroy() {
        busSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * The fragment's view; only valid between onCreateView and onDestroyView (the support library
     * has no requireView).
     */
    fun requireView(): View = view!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewReady = true
        fetchFirstTime()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fetchFirstTime()
    }

    private fun fetchFirstTime() {
        if (userVisibleHint && isViewReady && !isFetched) {
            isFetched = true
            fetchData()
        }
    }
}
