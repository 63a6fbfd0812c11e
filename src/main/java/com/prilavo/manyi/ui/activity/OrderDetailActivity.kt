/*
 * Shows one order fetched by the presenter, using the id passed in the launching intent. onCreate
 * inflates the layout, then initView styles the toolbar and asks OrderDetailPresenterImpl for the
 * order. Results come back through getOrderDtail, which fills every field from the entity and
 * wires the logistics link. Errors come back through showErrorMessage as a short toast. The
 * loading hooks are empty, so this screen shows no progress indicator while the request runs.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.OrderDetailEntity
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.presenter.OrderDetailPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IOrderDetailView

import kotlinx.android.synthetic.main.app_activity_order_detail_layout.*
import org.jetbrains.anko.textColor

/**
 * 订单详情
 */
class OrderDetailActivity : MvpActivity<IOrderDetailView, OrderDetailPresenterImpl>(), IOrderDetailView {
    /**
     * The baseView argument is not used; the presenter is always built with this activity as its
     * view.
     */
    override fun createPresenter(baseView: BaseView): OrderDetailPresenterImpl {
        return OrderDetailPresenterImpl(this)
    }

    @SuppressLint("SetTextI18n")
    override fun getOrderDtail(orderDetailEntity: OrderDetailEntity) {
        txt_card_name.text = orderDetailEntity.type_name
        // The total and paid prices both go through SpannableUtils.toBigDecimal before the yen
        // sign is prefixed.
        txt_price.text = "¥" + SpannableUtils.toBigDecimal(orderDetailEntity.total_price)
        txt_name.text = orderDetailEntity.address.receiver
        txt_mobile.text = orderDetailEntity.address.phone
        txt_address_detail.text = orderDetailEntity.address.detail
        txt_post_type.text = orderDetailEntity.express.name
        txt_total_price.text = "¥" + SpannableUtils.toBigDecimal(orderDetailEntity.pay_price)
        // Each label comes from a string resource, and the raw value is appended after it, which
        // is why SetTextI18n is suppressed.
        txt_order_num.text = getString(R.string.app_order_number) + orderDetailEntity.code
        txt_create_time.text = getString(R.string.app_create_time) + orderDetailEntity.create_time
        txt_pay_method.text = getString(R.string.app_pay_method) + orderDetailEntity.pay_type
        txt_pay_time.text = getString(R.string.app_pay_time) + orderDetailEntity.pay_time
        // This listener is attached only after details arrive, so tapping before then does
        // nothing. It passes the order's id to PostActivity under the "id" key.
        txt_post_message.setOnClickListener {
            startActivity(Intent(this, PostActivity::class.java)
                    .putExtra("id", orderDetailEntity.id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_order_detail_layout)
        initView()
    }

    private fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.colorSmoke))
        txt_left_title.run {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener { finish() }
        }
        txt_main_title.text = getString(R.string.app_order_detail)
        // Runs after setContentView so the synthetic views exist. A missing "id" extra gives 0,
        // which is still sent to the presenter.
        mPresenter.orderDetailPresenter(this, intent.getIntExtra("id", 0))
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Left empty on purpose, together with hideLoading.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }
}
