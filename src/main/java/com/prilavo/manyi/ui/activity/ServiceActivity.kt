package com.prilavo.manyi.ui.activity

import android.os.Bundle
import android.widget.TextView

import com.prilavo.manyi.R

/**
 * 客服: opened from the home page's service tile and from messages that carry a url. No
 * customer-service channel exists here, so the screen says it is not open yet.
 */
class ServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_empty_layout)
        findViewById<TextView>(R.id.txt_empty).text = "客服" + getString(R.string.app_not_opened)
    }
}
