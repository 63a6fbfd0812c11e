/*
 * Shows the About screen: a back control that finishes the activity, the screen title, the app
 * version, and a policy entry that opens PolicyActivity.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prilavo.manyi.R
import com.prilavo.manyi.library.utils.PhoneUtils

import kotlinx.android.synthetic.main.app_activity_about_layout.*
import org.jetbrains.anko.textColor

class AboutActivity : BaseActivity() {

    /**
     * The version label concatenates the string resource with the value from
     * PhoneUtils.getVersion, and this lint suppression covers that kind of setText call.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_about_layout)

        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener {
            finish()
        }

        txt_main_title.text = getString(R.string.app_about)

        txt_version.text = getString(R.string.app_version) + PhoneUtils.getVersion(this)

        txt_policy.setOnClickListener { startActivity(Intent(this, PolicyActivity::class.java)) }
    }
}
