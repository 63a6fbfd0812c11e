/*
 * Shows a list of area plans and lets the user narrow it by picking a destination tag from a
 * bottom dialog or by typing a name. onCreate inflates the layout, and initView wires the title
 * bar, tag dialog, search field and list, then requests the initial data. When getArea is called,
 * it fills the adapter with data_plan and keeps dest for the tag dialog. Errors are shown as a
 * short toast. The tag dialog reads dests when it opens, so it relies on getArea having run first.
 */
package com.prilavo.manyi.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.AreaEntity
import com.prilavo.manyi.data.response.DestEntity
import com.prilavo.manyi.presenter.AreaPresenterImpl
import com.prilavo.manyi.ui.adapter.AreaAdapter
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IAreaSelectView
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.app_select_area_layout.*
import org.jetbrains.anko.textColor

class AreaSelectActivity : MvpActivity<IAreaSelectView, AreaPresenterImpl>(), IAreaSelectView {
    /**
     * Replaces the adapter's plan rows and caches the destinations; mAdapter is only created in
     * initView, so a call before that point would fail on the !!.
     */
    override fun getArea(areaEntity: AreaEntity) {
        mAdapter!!.setPlanDatas(areaEntity.data_plan)
        dests = areaEntity.dest
    }

    /**
     * Destinations from the latest getArea call; null until the first one, in which case a tag
     * click's dests!! would throw.
     */
    var dests: List<DestEntity>? = null
    private var mAdapter: AreaAdapter? = null

    override fun hideLoading() {
    }

    override fun createPresenter(baseView: BaseView): AreaPresenterImpl {
        return AreaPresenterImpl(this)
    }

    override fun showLoading() {
    }

    override fun showErrorMessage(errorMessage: String) {
        val toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_select_area_layout)
        initView()

    }

    private fun initView() {
        txt_main_title.text = getString(R.string.app_select_area)
        with(txt_left_title) {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener {
                finish()
            }
        }
        // A new bottom dialog is built on each tap; its layout holds flow_tag, which gets one
        // CheckBox per destination.
        txt_select.setOnClickListener {
            val fragment = BottomDialogFragment()
            fragment.setFragmentManager(supportFragmentManager)
            fragment.setViewListener(object : BottomDialogFragment.ViewListener {
                override fun bindView(view: View) {
                    with(view.findViewById<View>(R.id.flow_tag) as TagFlowLayout) {
                        // The tag adapter receives whatever dests holds at the moment the dialog
                        // view is bound.
                        setAdapter(object : TagAdapter<DestEntity>(dests) {
                            override fun getView(parent: FlowLayout?, position: Int, t: DestEntity?): View {
                                val tv = LayoutInflater.from(this@AreaSelectActivity)
                                        .inflate(R.layout.app_tag_text_layout, this@with, false) as CheckBox
                                tv.text = t!!.name
                                return tv
                            }
                        })
                        // Picking a tag clears the result label to the search text, requests areas
                        // for that destination's id, closes the dialog and returns true to mark
                        // the click handled.
                        setOnTagClickListener(TagFlowLayout.OnTagClickListener { _, position, _ ->
                            txt_result.text = getString(R.string.app_search_result)
                            mPresenter.getAreaWithIdPresenter(this@AreaSelectActivity, dests!![position].id)
                            fragment.dismissDialogFragment()
                            true
                        })

                    }
                }
            })
                    .setLayoutRes(R.layout.app_flow_layout)
                    .setDimAmount(0.5F)
                    .setTag("BottomDialog")
                    .setCancelOutside(true)

            fragment.show()
        }
        with(txt_right_title) {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = context.getString(R.string.app_search)
        }
        // Hides the static title and shows the edit field so the user can type a search.
        txt_right_title.setOnClickListener {
            txt_main_title.visibility = View.GONE
            edi_main_title.visibility = View.VISIBLE
        }
        edi_main_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Each non-empty text queries by name. When the field becomes empty because characters
            // were removed (before > 0), it queries once with an empty string, for example after
            // deleting the last letter of "ab".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.getAreaWithNamePresenter(this@AreaSelectActivity, s.toString())
                } else if (before > 0) {
                    mPresenter.getAreaWithNamePresenter(this@AreaSelectActivity, "")
                }
            }
        })
        // Consume the enter key in the search field
        edi_main_title.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, event ->
            event?.keyCode == KeyEvent.KEYCODE_ENTER
        })

        mAdapter = AreaAdapter(this@AreaSelectActivity)
        with(recycler) {
            // Tells the RecyclerView that content changes do not alter its own size.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AreaSelectActivity)
            adapter = mAdapter
        }
        // The initial load is requested only after the adapter exists, so getArea has a target to
        // fill.
        mPresenter.getAreaPresenter(this@AreaSelectActivity)
    }
}
