/*
 * Shows the help document as a list. onCreate inflates the layout, and initView styles the
 * toolbar, gives the recycler a vertical linear layout and asks the presenter to load data,
 * passing this activity as the view. The presenter answers through help(), which installs an
 * adapter over the entities, or through showErrorMessage, which shows a toast. The loading
 * callbacks do nothing.
 */
package com.prilavo.manyi.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.HelpEntity
import com.prilavo.manyi.presenter.HelpPresenterImpl
import com.prilavo.manyi.ui.adapter.HelpAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IHelpView
import kotlinx.android.synthetic.main.app_help_doc_layout.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

class HelpDocActivity : MvpActivity<IHelpView, HelpPresenterImpl>(), IHelpView {

    /**
     * The presenter gets this activity itself, not the supplied baseView.
     */
    override fun createPresenter(baseView: BaseView) = HelpPresenterImpl(this)

    override fun help(helpEntities: List<HelpEntity>) {
        // Each call replaces the adapter, so a repeated callback shows only the latest list.
        recycler.adapter = HelpAdapter(this, helpEntities)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_help_doc_layout)
        initView()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showErrorMessage(errorMessage: String) {
        toast(errorMessage)
    }

    private fun initView() {
        toolbar.backgroundColor = resources.getColor(R.color.colorSmoke)
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener {
            finish()
        }
        txt_main_title.text = getString(R.string.app_help_doc)
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(this)
        // This request comes last, after the recycler has its layout manager, so a list delivered
        // to help() can be laid out.
        mPresenter.helpPresenter(this)
    }
}
