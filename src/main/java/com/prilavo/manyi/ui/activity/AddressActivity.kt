/*
 * Lists addresses through AddressPresenterImpl and an AddressAdapter, and lets the adapter request
 * a new default address or open a screen to add one. initView creates the adapter before it asks
 * the presenter for data, because getAddress dereferences mAdapter. A default change goes from the
 * adapter through setDefaultAddress to the presenter, and defaultAddress asks the presenter to
 * load the list again. Each loaded list comes back through getAddress, which switches between the
 * recycler and an empty-state stub.
 */
package com.prilavo.manyi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.AddressEntity
import com.prilavo.manyi.presenter.AddressPresenterImpl
import com.prilavo.manyi.ui.adapter.AddressAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IAddressView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading

import kotlinx.android.synthetic.main.app_activity_select_address_layout.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class AddressActivity : MvpActivity<IAddressView, AddressPresenterImpl>(), IAddressView, AddressAdapter.SetDefaultInterface {

    private var mAdapter: AddressAdapter? = null

    /**
     * The baseView argument is not used; the presenter is built with this activity as its view.
     */
    override fun createPresenter(baseView: BaseView): AddressPresenterImpl {
        return AddressPresenterImpl(this)
    }

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    /**
     * 显示地址
     */
    override fun getAddress(addresses: List<AddressEntity>) {
        // The adapter gets the list in every case, even an empty one, so no stale rows stay behind
        // the empty-state view.
        mAdapter!!.setDatas(addresses)
        if (addresses.size == 0) {
            recycler.visibility = View.GONE
            // A ViewStub can be inflated only once. The first empty result inflates it, and any
            // later inflate throws, so the catch sets the visibility instead, which on an inflated
            // stub applies to the inflated view.
            try {
                view_stub.inflate()
            } catch (e: Exception) {
                view_stub.visibility = View.VISIBLE
            }
        } else {
            recycler.visibility = View.VISIBLE
            view_stub.visibility = View.GONE
        }
    }

    /**
     * 更改默认地址
     */
    override fun setDefaultAddress(defaultId: Int) {
        mPresenter.setDefaultAddressPresenter(this, defaultId)
    }

    override fun defaultAddress() {
        mPresenter.addressPresenter(this)
    }

    override fun showErrorMessage(errorMessage: String) {
        val toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_select_address_layout)
        initView()
    }

    private fun initView() {

        toolbar.backgroundColor = resources.getColor(R.color.colorSmoke)

        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener {
            finish()
        }

        txt_main_title.text = getString(R.string.app_select_address)

        txt_right_title.visibility = View.VISIBLE
        txt_right_title.textColor = txt_right_title.resources.getColor(R.color.colorBlue)
        txt_right_title.text = txt_right_title.context.getString(R.string.app_new_address)
        txt_right_title.setOnClickListener {
            // setFlags stores Constans.NEW_ADDRESS in the intent's flags field, the same field
            // this screen reads from its own intent when it builds its adapter.
            startActivity(Intent(this, ReceiverAddressActivity::class.java)
                    .setFlags(Constans.NEW_ADDRESS))
        }

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.setHasFixedSize(true)
        // The launching intent's flags are passed to the adapter as its mode value.
        mAdapter = AddressAdapter(this, intent.flags)
        recycler.adapter = mAdapter
        mAdapter!!.setInterface(this)
        mPresenter.addressPresenter(this)
    }
}
