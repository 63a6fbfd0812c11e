/*
 * Shows expired plans in a pull-to-refresh list using the MVP pattern. The presenter is built from
 * this fragment as its view. It is asked for plans with SPIRE_STATUS when the view is created and
 * on each refresh. It answers through getSpirePlan or showErrorMessage, and both stop the refresh
 * spinner. It reuses the usable-plan layout and lazily inflates an empty-state stub.
 */
package com.prilavo.manyi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.SpirePlanEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.presenter.SpirePlanPresenterImpl
import com.prilavo.manyi.ui.activity.LoginActivity
import com.prilavo.manyi.ui.adapter.SpirePlanAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.ISpirePlanView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading

/**
 * 过期计划
 */
open class SpirePlanFragment : MvpFragment<ISpirePlanView, SpirePlanPresenterImpl>(), ISpirePlanView {

    override fun createPresenter(baseView: BaseView): SpirePlanPresenterImpl {
        // The presenter receives this fragment as the view it reports results to.
        return SpirePlanPresenterImpl(this)
    }

    companion object {
        fun newInstance(): SpirePlanFragment = SpirePlanFragment()
    }

    override fun showLoading() {
        // The loading dialog is shown and dismissed against the same context, so the two calls
        // must pair up.
        ViewLoading.show(context)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(context)
    }

    override fun getSpirePlan(spirePlans: List<SpirePlanEntity>) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.sf_refresh).isRefreshing = false
        // Each result installs a new adapter over a mutable copy, fully replacing the previous
        // list.
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = SpirePlanAdapter(context!!, spirePlans.toMutableList())
        if (spirePlans.isEmpty()) {
            try {
                // A ViewStub inflates only once and then leaves the hierarchy. On a second empty
                // result the lookup returns null, so the !! throws, and the catch shows the
                // already inflated empty layout instead.
                view!!.findViewById<ViewStub>(R.id.view_stub).inflate()
                val textView = view!!.findViewById<TextView>(R.id.txt_empty)
                textView.text = getString(R.string.app_no_spire_plan)
            } catch (e: Exception) {
                // The ?. covers a missing ll_null, leaving the screen unchanged.
                view!!.findViewById<LinearLayout>(R.id.ll_null)?.visibility = View.VISIBLE
            }
        } else {
            // When the stub was never inflated ll_null is absent, so this safe call does nothing.
            view!!.findViewById<LinearLayout>(R.id.ll_null)?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The same layout as the usable-plan screen supplies the recycler, refresh layout and
        // empty-state stub.
        return inflater.inflate(R.layout.app_fragment_using_plan_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Each view creation reloads, so returning to this screen fetches fresh data.
        mPresenter.getSpirePlanPresenter(context!!, Constans.SPIRE_STATUS)
    }

    private fun initView() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(true)
        view!!.findViewById<SwipeRefreshLayout>(R.id.sf_refresh).setOnRefreshListener {
            // A logged-out user is sent to login instead of triggering a request, and the spinner
            // is stopped by hand because no callback will arrive.
            if (!SharedPreferencedUtils.getBoolean(context, Constans.IS_LOGIN, false)) {
                startActivity(Intent(context, LoginActivity::class.java))
                view!!.findViewById<SwipeRefreshLayout>(R.id.sf_refresh).isRefreshing = false
            } else {
                mPresenter.getSpirePlanPresenter(context!!, Constans.SPIRE_STATUS)
            }

        }
    }

    override fun showErrorMessage(errorMessage: String) {
        // Errors clear the spinner too; otherwise a failed refresh would leave it spinning.
        view!!.findViewById<SwipeRefreshLayout>(R.id.sf_refresh).isRefreshing = false
        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
    }
}
