/*
 * Lists country calling codes with a side index bar for jumping through the list. initView creates
 * the LinearLayoutManager, keeps it in manager, attaches it to the RecyclerView and then asks the
 * presenter for codes. getCountryCode receives the list and builds the adapter and a
 * TitleItemDecoration from it. It then configures indexBar with the hint view, the same manager
 * and the same list, so the bar depends on initView having run first.
 */
package com.prilavo.manyi.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.CountryCodeEntity
import com.prilavo.manyi.library.widget.indexbar.TitleItemDecoration
import com.prilavo.manyi.presenter.CountryCodePresenterImpl
import com.prilavo.manyi.ui.adapter.CountryCodeAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.ICountryCodeView

import kotlinx.android.synthetic.main.app_activity_phone_ownership_layout.*

import org.jetbrains.anko.textColor

class CountryCodeActivity : MvpActivity<ICountryCodeView, CountryCodePresenterImpl>(), ICountryCodeView {

    override fun createPresenter(baseView: BaseView): CountryCodePresenterImpl {
        return CountryCodePresenterImpl(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Errors from the presenter are shown only as a short toast. The list is left as it was.
     */
    override fun showErrorMessage(errorMessage: String) {
        val toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun getCountryCode(countryCodes: List<CountryCodeEntity>) {
        // The adapter, the decoration and the index bar below all receive this one countryCodes
        // list instance.
        country_recycler.adapter = CountryCodeAdapter(this, countryCodes)
        country_recycler.addItemDecoration(TitleItemDecoration(this, countryCodes))
        // The builder chain passes manager, so it must already be set. initView assigns it before
        // calling the presenter for that reason.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(manager)
                .setOther(this, "#")
                .setmSourceDatas(countryCodes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_phone_ownership_layout)

        initView()
    }

    private fun initView() {
        txt_main_title.text = getString(R.string.app_phone_ownership)
        with(txt_left_title) {
            visibility = View.VISIBLE
            text = getString(R.string.app_go_back)
            textColor = resources.getColor(R.color.colorBlue)
            setOnClickListener {
                finish()
            }
        }

        // The manager is stored in the field as well as on the RecyclerView so getCountryCode can
        // later hand it to indexBar.
        manager = LinearLayoutManager(this)
        country_recycler.layoutManager = manager
        mPresenter.getCountryCodePresenter(this)
    }

    /**
     * Null until initView runs, and getCountryCode reads it when it sets up the index bar.
     */
    private var manager: LinearLayoutManager? = null
}
