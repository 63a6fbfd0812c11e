/*
 * Shows the entries of one message plan page by page. initView reads the plan id from the intent
 * and sets up the toolbar, a RecyclerView and a SmartRefreshLayout with pull-to-refresh off and
 * load-more on. It then requests the first page. The presenter answers the first request through
 * getMessages and each load-more through getMessagesLoad. Both callbacks append to the shared
 * mList, which the adapter reads, while mCount holds the next page number and is advanced after
 * every request.
 */
package com.prilavo.manyi.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.prilavo.manyi.R
import com.prilavo.manyi.application.ManYiApp
import com.prilavo.manyi.data.response.MessagesDetailEntity
import com.prilavo.manyi.presenter.MessagesDetailPresenterImpl
import com.prilavo.manyi.ui.adapter.MessageDetailAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IMessagesDetailView
import com.prilavo.manyi.widget.SimpleToolbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class MessageDetailActivity : MvpActivity<IMessagesDetailView, MessagesDetailPresenterImpl>(), IMessagesDetailView {
    //消息计划ID
    var mId = 0
    //列表页码
    var mCount = 1
    /**
     * Backing list handed to the adapter; the callbacks only append to it and never clear it.
     */
    private val mList = mutableListOf<MessagesDetailEntity>()

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showErrorMessage(errorMessage: String) {
    }

    // 获取消息详情
    override fun getMessages(messages: List<MessagesDetailEntity>) {
        mList.addAll(messages)
        val mRv: RecyclerView = findViewById<View>(R.id.rv_message_detail) as RecyclerView
        // The adapter is built over mList itself, so later pages added by getMessagesLoad show up
        // after notifyDataSetChanged without a new adapter.
        mRv.adapter = MessageDetailAdapter(this, mList)
        // Emptiness is judged by this batch alone, not by the accumulated mList. A second inflate
        // of the stub fails as in the message list screen, and the catch shows ll_null.
        if (messages.size == 0) {
            try {
                (findViewById<View>(R.id.view_stub) as ViewStub).inflate()
                val mTxtEmpty = findViewById<View>(R.id.txt_empty) as TextView
                mTxtEmpty.text = getString(R.string.app_no_plan)
            } catch (e: Exception) {
                val mLlNull = findViewById<View>(R.id.ll_null) as LinearLayout
                mLlNull.visibility = View.VISIBLE
            }
        } else {
            val mLlNull = findViewById<View>(R.id.ll_null) as LinearLayout?
            mLlNull?.visibility = View.GONE
        }
    }

    // 加载数据回调
    override fun getMessagesLoad(messages: List<MessagesDetailEntity>) {
        // Inserting at index mList.size appends the page after earlier ones; with 10 items already
        // present, 10 new ones take positions 10 to 19.
        mList.addAll(mList.size,messages)
        val mRv: RecyclerView? = findViewById<View>(R.id.rv_message_detail) as RecyclerView
        // The adapter is null until getMessages has set one, and then the list grows without any
        // notification.
        mRv?.adapter?.notifyDataSetChanged()
        // 结束加载更多
        val mSlWrap = findViewById<View>(R.id.sl_wrap) as SmartRefreshLayout
        // Stops the load-more indicator; onLoadmore also finishes it just before sending the
        // request.
        mSlWrap.finishLoadmore()
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(baseView: BaseView): MessagesDetailPresenterImpl = MessagesDetailPresenterImpl(this)



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        initView()
    }

    /**
     * Called from onCreate after setContentView, so the lookups resolve against
     * activity_message_detail.
     */
    private fun initView() {
        // 获取消息计划ID
        mId = intent.getIntExtra("id",0)
        val mToolbar = findViewById<View>(R.id.toolbar) as SimpleToolbar
        mToolbar.backgroundColor = resources.getColor(R.color.colorSmoke)

        val mTxtLeftTitle = findViewById<View>(R.id.txt_left_title) as TextView
        mTxtLeftTitle.visibility = View.VISIBLE
        mTxtLeftTitle.textColor = mTxtLeftTitle.resources.getColor(R.color.colorBlue)
        mTxtLeftTitle.text = getString(R.string.app_go_back)
        mTxtLeftTitle.setOnClickListener {
            finish()
        }

        val mTxtMainTitle = findViewById<View>(R.id.txt_main_title) as TextView
        mTxtMainTitle.text = getString(R.string.app_message)

        val mRv: RecyclerView = findViewById<View>(R.id.rv_message_detail) as RecyclerView
        mRv.layoutManager = LinearLayoutManager(mRv.context)
        mRv.setHasFixedSize(true)

        // 去掉下拉刷新功能
        val mSlWrap = findViewById<View>(R.id.sl_wrap) as SmartRefreshLayout
        // Only load-more is used, so onRefresh below stays empty.
        mSlWrap.setEnableRefresh(false)

        // 当内容不满一页时，也可以触发加载
        findViewById<SmartRefreshLayout>(R.id.sl_wrap).setEnableLoadmoreWhenContentNotFull(true)
        findViewById<SmartRefreshLayout>(R.id.sl_wrap).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {

            }

            // Waits 1000 ms on the layout's message queue, ends the spinner and requests page
            // mCount with the application context, then increments mCount. The response comes back
            // through getMessagesLoad.
            override fun onLoadmore(refreshlayout: RefreshLayout?) {

                if (refreshlayout == null) {
                    throw KotlinNullPointerException()
                } else {
                    refreshlayout.layout.postDelayed(Runnable {
                        refreshlayout.finishLoadmore()
                        mPresenter.getMessagesDetailLoad(ManYiApp.getContext(),mId,mCount++)
                    }, 1000)
                }
            }
        })
        // First page request, answered through getMessages; mCount is 2 once this line has run.
        mPresenter.getMessagesDetail(this,mId,mCount++)
    }

}
