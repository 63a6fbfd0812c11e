/*
 * Shows the list of plans in the Constans.USING_STATUS state, loaded through
 * UsedPlanPresenterImpl. A load is requested when the view is created, on every resume, on
 * pull-to-refresh when logged in, and on each LoginEvent or Logoutevent from RxBus. The presenter
 * answers through getUsedPlan or showErrorMessage. Both stop the refresh spinner and push mlist to
 * the adapter together with the currentShow flag. currentShow comes from ShowCodeEvent, so the
 * chosen display mode carries over to later loads. initView must run before any result arrives,
 * because the callbacks dereference mAdapter with !!.
 */
package com.prilavo.manyi.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.UsedPlanEntity
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.event.Logoutevent
import com.prilavo.manyi.event.ShowCodeEvent
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.UsedPlanPresenterImpl
import com.prilavo.manyi.ui.activity.LoginActivity
import com.prilavo.manyi.ui.adapter.UsedPlanAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IUsedPlanView

class UsingPlanFragment : MvpFragment<IUsedPlanView, UsedPlanPresenterImpl>(), IUsedPlanView {


    companion object {
        fun newInstance(): UsingPlanFragment {
            return UsingPlanFragment()
        }
    }

    /**
     * Set only in initView. The callbacks and the ShowCodeEvent handler use it with !!, so they
     * depend on onViewCreated having already run.
     */
    private var mAdapter: UsedPlanAdapter? = null

    /**
     * Null until the first getUsedPlan call. It then refers to the very list the presenter passed
     * in, so clearing it in showErrorMessage empties that list in place.
     */
    private var mlist: MutableList<UsedPlanEntity>? = null

    /**
     * The last isShow value from a ShowCodeEvent, false until one arrives. It is passed to every
     * notifyData call so each reload keeps the same mode.
     */
    private var currentShow: Boolean = false

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Before a load has set mlist, ShowCodeEvent only remembers the mode for that load.
        busSubscription = RxBus.get().toFlowable()
                .map { o -> o }
                .subscribe({ o ->
                    if (o is Logoutevent) {
                        // Logout and login both trigger the same USING_STATUS reload. The list is
                        // refetched for the new session state.
                        Log.i("usingfragment","进入")
                        mPresenter.getUsedPlanPresenter(context!!, Constans.USING_STATUS)
                    } else if (o is LoginEvent) {
                        mPresenter.getUsedPlanPresenter(context!!, Constans.USING_STATUS)
                    } else if (o is ShowCodeEvent) {
                        currentShow = o.isShow

                        // This redraws the rows already loaded in the new mode without a network
                        // call. With no load yet, only currentShow changes.
                        if (mlist != null) mAdapter!!.notifyData(o.isShow, mlist!!)
                    }
                }) { throwable -> }
    }

    /**
     * The baseView argument is ignored. The presenter is always bound to this fragment.
     */
    override fun createPresenter(baseView: BaseView): UsedPlanPresenterImpl {
        return UsedPlanPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_fragment_using_plan_layout, container, false)
    }

    /**
     * The refresh spinner is stopped. Before any load mlist is null and nothing else happens.
     * Otherwise the shown list is emptied.
     */
    override fun showErrorMessage(errorMessage: String) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.sf_refresh).isRefreshing = false
        if (mlist != null) {
            // The list is emptied in place and the adapter redrawn, so stale plans aren't left on
            // screen after a failed load.
            mlist!!.clear()
            mAdapter!!.notifyData(currentShow, mlist!!)
        }
    }

    override fun getUsedPlan(usedPlans: MutableList<UsedPlanEntity>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.sf_refresh).isRefreshing = false

        mlist = usedPlans

        // The adapter is updated before the empty check. An empty result therefore still clears
        // the old rows.
        mAdapter!!.notifyData(currentShow, usedPlans)

        if (usedPlans.isEmpty()) {
            // The stub can only be inflated once; afterwards the inflated layout is shown directly
            try {
                // A second empty result finds no ViewStub and throws. The catch then just makes
                // ll_null visible again.
                requireView().findViewById<ViewStub>(R.id.view_stub).inflate()
                val txt_empty = requireView().findViewById<TextView>(R.id.txt_empty)
                txt_empty.text = getString(R.string.app_no_plan)
            } catch (exception: Exception) {
                val ll_null = requireView().findViewById<LinearLayout>(R.id.ll_null)
                ll_null.visibility = View.VISIBLE
            }

        } else {
            // The safe call makes this a no-op when no ll_null view is found.
            requireView().findViewById<LinearLayout>(R.id.ll_null)?.visibility=View.GONE
        }
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        mAdapter = UsedPlanAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter

        // When IS_LOGIN is false (its default), it opens LoginActivity and stops the spinner
        // itself, because no load follows. Otherwise the presenter's callback stops it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.sf_refresh).setOnRefreshListener {
            if (!SharedPreferencedUtils.getBoolean(context, Constans.IS_LOGIN, false)) {
                val intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
                requireView().findViewById<SwipeRefreshLayout>(R.id.sf_refresh).isRefreshing = false
            } else {
                mPresenter.getUsedPlanPresenter(context!!, Constans.USING_STATUS)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must come first so mAdapter exists when the requested result comes back.
        initView()
        mPresenter.getUsedPlanPresenter(context!!, Constans.USING_STATUS)
    }

    override fun onResume() {
        super.onResume()
        // Because onResume follows onViewCreated, the first display requests the list twice.
        mPresenter.getUsedPlanPresenter(context!!, Constans.USING_STATUS)
    }

    /**
     * Left empty: loading feedback here is the SwipeRefreshLayout spinner, stopped in the result
     * callbacks.
     */
    override fun hideLoading() {
    }

    override fun showLoading() {
    }
}
