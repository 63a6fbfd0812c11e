/*
 * Shows the usage policy page in an embedded WebView, with a back link in the toolbar. The page
 * address joins Constans.POLICY with Constans.LANGUAGE, so the language value picks which version
 * is loaded. A custom WebViewClient keeps links in the same view.
 */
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
 * 使用政策
 */
class PolicyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_use_policy_layout)
        initView()
    }

    private fun initView() {
        txt_left_title.run {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener { finish() }
        }

        txt_main_title.text = getString(R.string.app_use_policy)
        // The address is plain string concatenation, so LANGUAGE must already carry any separator
        // or query syntax the server expects.
        webView.loadUrl(Constans.POLICY + Constans.LANGUAGE)
        // When false, the page's viewport meta tag is ignored and the layout width equals the
        // WebView's width.
        webView.settings.useWideViewPort = false
        webView.webViewClient = object : WebViewClient() {
            // Keep link navigation inside this WebView
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true cancels the default handling, so the URL is loaded again in this
                // same view.
                webView.loadUrl(url!!)
                return true
            }

            // This override adds nothing beyond the default behavior.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
    }
}
