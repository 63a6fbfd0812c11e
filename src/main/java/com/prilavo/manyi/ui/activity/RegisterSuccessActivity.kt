/*
 * Shown after registration, it offers to bind a card or skip to the main screen. Either choice
 * finishes this activity so back does not return to it, and skipping first posts a LoginEvent on
 * RxBus.
 */
package com.prilavo.manyi.ui.activity

import android.content.Intent
import android.os.Bundle

import com.prilavo.manyi.R
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus

import kotlinx.android.synthetic.main.app_activity_register_success_layout.*

class RegisterSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_register_success_layout)
        bind_mayi_card.setOnClickListener {
            startActivity(Intent(this@RegisterSuccessActivity, BindCardActivity::class.java))
            finish()
        }
        skip.setOnClickListener {
            RxBus.get().post(LoginEvent())
            startActivity(Intent(this@RegisterSuccessActivity, MainActivity::class.java))
            finish()
        }
    }
}
