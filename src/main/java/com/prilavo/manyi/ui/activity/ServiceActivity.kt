package com.prilavo.manyi.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans

import kotlinx.android.synthetic.main.app_activity_use_policy_layout.*
import org.jetbrains.anko.textColor

/**
 * 客服: opened from the home page's service tile and from messages that carry a url; shows the
 * customer-service page as PolicyActivity shows its page.
 */
class ServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_use_policy_layout)
        txt_left_title.run {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener { finish() }
        }
        txt_main_title.text = getString(R.string.app_customer_service)
        webView.loadUrl(Constans.SERVICE)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                webView.loadUrl(url!!)
                return true
            }
        }
    }
}
