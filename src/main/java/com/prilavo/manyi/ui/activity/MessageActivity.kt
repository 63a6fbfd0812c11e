/*
 * Shows a list of messages. onCreate inflates the layout and initView sets up the toolbar, a back
 * label that closes the screen, the title and a vertical RecyclerView, then asks the presenter for
 * messages. The presenter answers through getMessages, which attaches a MessageAdapter and
 * switches between the list and an empty-state view.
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
import com.prilavo.manyi.data.response.MessagesEntity
import com.prilavo.manyi.presenter.MessagesPresenterImpl
import com.prilavo.manyi.ui.adapter.MessageAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IMessagesView
import com.prilavo.manyi.widget.SimpleToolbar

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class MessageActivity : MvpActivity<IMessagesView, MessagesPresenterImpl>(), IMessagesView {


    // 获取消息列表回调
    override fun getMessages(messages: List<MessagesEntity>) {
        // Each callback builds a fresh adapter over the given list rather than updating an
        // existing one.
        val mRv: RecyclerView = findViewById<View>(R.id.rv_message) as RecyclerView
        mRv!!.adapter = MessageAdapter(this, messages!!)
        if (messages!!.size == 0) {
            // A ViewStub can be inflated only once. On a later empty result it is no longer in the
            // hierarchy, so the cast of the null lookup or the inflate throws, and the catch path
            // makes ll_null visible instead.
            try {
                (findViewById<View>(R.id.view_stub) as ViewStub).inflate()
                val mTxtEmpty = findViewById<View>(R.id.txt_empty) as TextView
                mTxtEmpty.text = getString(R.string.app_message_no)
            } catch (e: Exception) {
                val mLlNull = findViewById<View>(R.id.ll_null) as LinearLayout
                mLlNull.visibility = View.VISIBLE
            }
        } else {
            // Cast to a nullable type because ll_null may be absent from the hierarchy; in that
            // case the safe call skips hiding it.
            val mLlNull = findViewById<View>(R.id.ll_null) as LinearLayout?
            mLlNull?.visibility = View.GONE
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showErrorMessage(errorMessage: String) {
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(baseView: BaseView): MessagesPresenterImpl = MessagesPresenterImpl(this)



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        initView()
    }

    /**
     * Runs from onCreate after setContentView, so every lookup here resolves against
     * activity_message.
     */
    private fun initView() {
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

        val mRv: RecyclerView = findViewById<View>(R.id.rv_message) as RecyclerView
        mRv!!.layoutManager = LinearLayoutManager(mRv.context)
        mRv.setHasFixedSize(true)

        // The request is the last step; its result arrives later through getMessages, after the
        // layout manager is already in place.
        mPresenter.getMessages(this)
    }
}
