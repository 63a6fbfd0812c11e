package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.data.request.OrderTabEntity
import com.prilavo.manyi.event.LoadMoreEvent
import com.prilavo.manyi.event.RefreshEvent
import com.prilavo.manyi.event.StopLoadEvent
import com.prilavo.manyi.event.StopRefreshEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.ui.adapter.OrderPagerAdapte
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.app_activity_bill_layout.*

/**
 * 我的订单: two tabs, not completed (status 0) and completed (status 1), on the bill list's
 * layout; pull to refresh and load more reach the pages as RefreshEvent and LoadMoreEvent.
 */
class OrderActivity : BaseActivity() {

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_bill_layout)
        initView()
        busSubscription = RxBus.get().toFlowable().map { t -> t }
                .subscribe(
                        { t ->
                            if (t is StopLoadEvent) {
                                smart_layout.isLoadmoreFinished = t.isStop
                            } else if (t is StopRefreshEvent) {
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
        txt_main_title.text = getString(R.string.app_my_order)
        val pageAdapter = OrderPagerAdapte(supportFragmentManager)
        pageAdapter.init(listOf(OrderTabEntity("未完成", 0), OrderTabEntity("已完成", 1)))
        viewpager.adapter = pageAdapter
        viewpager.offscreenPageLimit = 2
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
                refreshLayout!!.layout.postDelayed({
                    refreshLayout.finishLoadmore()
                    RxBus.get().post(LoadMoreEvent(1))
                }, 1000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                refreshLayout!!.layout.postDelayed({
                    refreshLayout.setLoadmoreFinished(false)
                    RxBus.get().post(RefreshEvent(1))
                }, 1000)
            }
        })
    }
}
