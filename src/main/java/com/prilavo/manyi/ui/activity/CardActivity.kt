/*
 * Shows the list of cards a user can buy. onCreate inflates the layout and initView sets up the
 * toolbar, the right-hand "my order" link and the RecyclerView with a CardAdapter, then asks the
 * presenter for cards. Results come back through getCard, which hands the list to the adapter, and
 * errors come through showErrorMessage as a short toast. The adapter has to exist before the
 * presenter request is made, because getCard dereferences mAdapter with !!.
 */
package com.prilavo.manyi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.CardEntity
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.presenter.CardPresenterImpl
import com.prilavo.manyi.ui.adapter.CardAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.ICardView
import com.prilavo.manyi.widget.SimpleToolbar

import kotlinx.android.synthetic.main.app_activity_buy_card_layout.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class CardActivity : MvpActivity<ICardView, CardPresenterImpl>(), ICardView {

    override fun createPresenter(baseView: BaseView): CardPresenterImpl {
        return CardPresenterImpl(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun getCard(cardEntities: List<CardEntity>) {
        // If this runs before initView has assigned mAdapter, the !! throws a NullPointerException
        // instead of dropping the data.
        mAdapter!!.setDatas(cardEntities)
    }

    override fun showErrorMessage(errorMessage: String) {
        val toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Stays null from construction until initView creates the adapter, and the RecyclerView and
     * getCard share this one instance.
     */
    private var mAdapter: CardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_activity_buy_card_layout)
        initView()
    }

    private fun initView() {
        val toolbar: SimpleToolbar = this.findViewById(R.id.toolbar)
        toolbar.backgroundColor = resources.getColor(R.color.colorSmoke)

        with(txt_left_title) {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener {
                finish()
            }
        }

        txt_main_title.text = getString(R.string.app_buy_card)
        with(txt_right_title) {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = context.getString(R.string.app_my_order)
            setOnClickListener {
                //判断是否已登陆。
                val isLogin = SharedPreferencedUtils.getBoolean(this@CardActivity, Constans.IS_LOGIN, false)
                if (isLogin) {
                    startActivity(Intent(this@CardActivity, OrderActivity::class.java))
                } else {
                    startActivity(Intent(this@CardActivity, LoginActivity::class.java))
                }
            }
        }

        // This tells the RecyclerView that content changes do not resize the view itself, so it
        // can skip a relayout.
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(this)

        mAdapter = CardAdapter(this)
        recycler.adapter = mAdapter
        // The request is made last, after the adapter is attached, so results always find an
        // adapter ready to take them.
        mPresenter.cardPresenter(this)
    }
}
