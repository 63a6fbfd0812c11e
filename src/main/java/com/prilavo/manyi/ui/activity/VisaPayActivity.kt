/*
 * Shows a payment page in a WebView, loaded from the paygate path under Constans.HTTP_URL with the
 * Intent's id extra. A JSToAndroid object built with the Intent's type extra is exposed to page
 * scripts under the name ManYi. Links are loaded inside the same WebView, and page progress drives
 * a loading dialog.
 */
package com.prilavo.manyi.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.utils.JSToAndroid
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading

import kotlinx.android.synthetic.main.app_activity_visa_web_layout.*
import org.jetbrains.anko.textColor

class VisaPayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_visa_web_layout)
        initView()
    }

    /**
     * Possible values of the type extra that is passed to JSToAndroid.
     */
    companion object {
        const val RECHARGE = 1
        const val BUYCARD = 2
        const val BUYPLAN = 3
    }
    /**
     * Tracks whether the loading dialog is up, so progress updates below 100 call show only once
     * per load.
     */
    private var isShow = false

    private fun initView() {
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        txt_main_title.text = getString(R.string.app_visa_pay)
        webview.settings.setAppCacheEnabled(true)
        webview.settings.allowFileAccess = false
        webview.settings.allowFileAccessFromFileURLs = false
        webview.settings.allowUniversalAccessFromFileURLs = false
        webview.settings.domStorageEnabled = true
        webview.settings.javaScriptEnabled = true
        // A missing type extra defaults to 0, which matches none of the companion constants.
        webview.addJavascriptInterface(JSToAndroid(this,intent.getIntExtra("type",0)), "ManYi")
        webview.setWebViewClient(object : WebViewClient() {
            // Returning true after calling loadUrl keeps every followed link inside this WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                webview.loadUrl(url!!)
                return true
            }
        })
        webview.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Reaching 100 closes the dialog and resets the flag, so the next navigation can
                // show it again. An intermediate value such as 40 shows it only if it is not
                // already showing.
                if (newProgress == 100){
                    ViewLoading.dismiss(this@VisaPayActivity)
                    isShow = false
                }else if (!isShow){
                    ViewLoading.show(this@VisaPayActivity)
                    isShow = true
                }
                super.onProgressChanged(view, newProgress)
            }
        })
        // A missing id extra defaults to 0 and still produces a request, with id=0.
        webview.loadUrl(Constans.HTTP_URL+"/myi_app_service/order/paygate?id=${intent.getIntExtra("id",0)}")

    }


}
