/*
 * A static usage-guide screen with a back link and a title. Tapping txt_introduce opens
 * HelpDocActivity.
 */
package com.prilavo.manyi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prilavo.manyi.R

import kotlinx.android.synthetic.main.app_activity_plan_introduce_layout.*
import org.jetbrains.anko.textColor

/**
 * 服务品牌使用方法
 */
class PlanUseIntroduceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_plan_introduce_layout)
        initView()
    }

    private fun initView() {
        txt_left_title.run {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener { finish() }
        }
        txt_main_title.text = getString(R.string.app_introduce)
        // This is the only way forward from this screen. It is reached from the plan detail
        // toolbar.
        txt_introduce.setOnClickListener { startActivity(Intent(this, HelpDocActivity::class.java)) }
    }
}
