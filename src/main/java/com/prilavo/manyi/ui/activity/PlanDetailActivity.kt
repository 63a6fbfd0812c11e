/*
 * Shows one plan: its name, used data, remaining days, image and an HTML description. initView
 * styles the toolbar, adds a right-hand link to the usage guide and asks PlandetailPresenterImpl
 * for the plan whose id came in the intent. planDetail then reveals the content and fills the
 * views. Unlike the order screen, the loading hooks show and dismiss a ViewLoading dialog around
 * the request.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.PlanDetailEntity
import com.prilavo.manyi.presenter.PlandetailPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IPlanDetailView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading

import kotlinx.android.synthetic.main.app_activity_plan_detail_layout.*
import org.jetbrains.anko.textColor

/**
 * 服务品牌
 */
class PlanDetailActivity : MvpActivity<IPlanDetailView, PlandetailPresenterImpl>(), IPlanDetailView {
    override fun createPresenter(baseView: BaseView): PlandetailPresenterImpl {
        return PlandetailPresenterImpl(this)
    }

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun planDetail(planDetailEntity: PlanDetailEntity) {
        // The content area is made visible only here, once data has arrived.
        rel_content.visibility = View.VISIBLE
        txt_plan_name.text = planDetailEntity.name
        // The toolbar title is replaced by the plan name, so it matches txt_plan_name.
        txt_main_title.text = planDetailEntity.name
        // Used data is appended with an "M" suffix; for example, 150 shows as the label followed
        // by "150M".
        txt_had_used_flow.text = getString(R.string.app_plan_detail_used) + planDetailEntity.used_net_flow + "M"
        txt_remand_flow.text = planDetailEntity.rest_days
        Glide.with(this)
                .load(planDetailEntity.picture_url)
                .into(iv_plan)
        // Given a null base URL, the detail HTML is rendered as UTF-8 text.
        txt_rich.loadDataWithBaseURL(null, planDetailEntity.detail, "text/html", "UTF-8", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_plan_detail_layout)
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

        txt_right_title.run {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            // The string is taken through the TextView's own context, which yields the same text
            // as the activity's getString.
            text = context.getString(R.string.app_introduce)
            setOnClickListener {
                // The qualified this is needed because a bare this inside run refers to the
                // TextView.
                startActivity(Intent(this@PlanDetailActivity, PlanUseIntroduceActivity::class.java))
            }
        }
        // A missing "id" extra gives 0, which is still requested.
        mPresenter.planDetailPresenter(this, intent.getIntExtra("id", 0))
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
