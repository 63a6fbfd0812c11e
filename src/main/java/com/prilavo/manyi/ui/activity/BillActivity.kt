/*
 * Shows a three-tab bill screen inside a pull-to-refresh layout and connects that layout to the
 * tab pages through RxBus. Pull-to-refresh and load-more gestures wait one second, then post
 * RefreshEvent or LoadMoreEvent for the pages to act on. The pages report back with StopLoadEvent
 * or StopRefreshEvent, and the subscription set up in onCreate turns those into state changes on
 * the layout. The first refresh is started by initView itself, and its event is posted only after
 * the subscription already exists.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.BillTabEntity
import com.prilavo.manyi.event.LoadMoreEvent
import com.prilavo.manyi.event.RefreshEvent
import com.prilavo.manyi.event.StopLoadEvent
import com.prilavo.manyi.event.StopRefreshEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.ui.adapter.BillPageAdapter
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.app_activity_bill_layout.*

class BillActivity : BaseActivity() {

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_bill_layout)
        initView()
        // Every bus event passes through unchanged, events of other types are ignored, and the
        // subscription is kept in busSubscription.
        busSubscription = RxBus.get().toFlowable().map { t -> t }
                .subscribe(
                        { t ->
                            if (t is StopLoadEvent) {
                                // When isStop is true, the layout is marked as having no more
                                // data, so the footer stops offering load-more until onRefresh
                                // clears the flag.
                                smart_layout.isLoadmoreFinished = t.isStop
                            } else if (t is StopRefreshEvent) {
                                // One event ends whichever gesture is running, so both the
                                // load-more and refresh spinners are closed together.
                                smart_layout.finishLoadmore()
                                smart_layout.finishRefresh()
                            }
                        },
                        { t: Throwable ->
                            Toast.makeText(this, t.toString(), Toast.LENGTH_SHORT).show()
                        }
                )
    }

    private fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.colorSmoke))
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.setTextColor(txt_left_title.resources.getColor(R.color.colorBlue))
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener { finish() }
        txt_main_title.text = getString(R.string.app_bill_list)
        val tabList = ArrayList<BillTabEntity>()
        // Each title is paired with id 0, 1 or 2, and BillPageAdapter receives the list in this
        // order, which is also the order of the tabs.
        tabList.add(BillTabEntity(getString(R.string.app_call_bill), 0))
        tabList.add(BillTabEntity(getString(R.string.app_balance), 1))
        tabList.add(BillTabEntity(getString(R.string.app_recharge_recorder), 2))
        val pageAdapter = BillPageAdapter(supportFragmentManager)
        pageAdapter.init(tabList)
        viewpager.adapter = pageAdapter
        // With three tabs, a limit of 3 keeps every page retained while the user switches tabs.
        viewpager.offscreenPageLimit = 3
        tab_layout.setupWithViewPager(viewpager)
        val header = MaterialHeader(this)
        header.setShowBezierWave(false)
        header.setColorSchemeColors(Color.parseColor("#21d190"), Color.parseColor("#5bb8f1"), Color.parseColor("#42f0ee"))
        val footer = BallPulseFooter(this)
        footer.setSpinnerStyle(SpinnerStyle.Scale)
        footer.setAnimatingColor(Color.parseColor("#f67850"))
        smart_layout.setRefreshHeader(header)
        smart_layout.setRefreshFooter(footer)
        smart_layout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                // After a one-second delay the footer spinner is closed first, and then
                // LoadMoreEvent is posted.
                refreshLayout!!.layout.postDelayed({
                    refreshLayout.finishLoadmore()
                    RxBus.get().post(LoadMoreEvent(1))
                }, 1000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                refreshLayout!!.layout.postDelayed({
                    // This clears the no-more-data flag set through StopLoadEvent, so load-more
                    // works again after a refresh.
                    refreshLayout.setLoadmoreFinished(false)
                    try {
                        RxBus.get().post(RefreshEvent(1))
                    } catch (e: Exception) {
                    }
                }, 1000)
            }
        })
        // The screen opens already refreshing, so the first data arrives through the same delayed
        // RefreshEvent path as a manual pull.
        smart_layout.autoRefresh()
    }
}
