/*
 * Hosts the web page named by the "url" intent extra, with the stored token added as a query
 * parameter and the "title" extra as the header. The page can call share through the "jsObject"
 * bridge, passing a JSON LevelEntity. The picture is then downloaded on an IO thread. Back on the
 * main thread, a bottom sheet offers WeChat chat or timeline sharing, copying line_url, sending to
 * Line, or cancelling. A failed download is reported as a toast.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.LevelEntity
import com.prilavo.manyi.library.utils.SDUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.wxapi.WeChatShareManager
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import kotlinx.android.synthetic.main.app_activity_share_layout.*
import org.jetbrains.anko.textColor

class LevelManagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_share_layout)
        initView()
    }

    private fun initView() {
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener {
            finish()
        }
        txt_main_title.text = intent.getStringExtra("title")
        webview.settings.javaScriptEnabled = true
        webview.settings.setAppCacheEnabled(true)
        webview.settings.allowFileAccessFromFileURLs = true
        webview.settings.domStorageEnabled = true
        // Keeps link navigation inside this WebView instead of handing it to another app.
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                webview.loadUrl(url!!)
                return false
            }
        }
        // Page scripts reach ManYiJs as jsObject, and only its @JavascriptInterface methods are
        // callable.
        webview.addJavascriptInterface(ManYiJs(), "jsObject")
        // The token from shared preferences is appended unencoded, so an extra ending in /level
        // becomes /level?token= followed by the stored value.
        webview.loadUrl(intent.getStringExtra("url") + "?token=" + SharedPreferencedUtils.getString(this, Constans.TOKEN))
    }

    /**
     * It is an inner class so its callbacks can use the activity's fragment manager, system
     * services and context.
     */
    inner class ManYiJs {

        /**
         * The WebView calls this on a background thread, so the chain below downloads on IO and
         * builds the dialog on the main thread.
         */
        @SuppressLint("CheckResult")
        @JavascriptInterface
        fun share(message: String) {
            // A parse exception here happens before the Observable exists, so the error callback
            // below never receives it.
            val entity = Gson().fromJson(message, LevelEntity::class.java)
            Observable.just(entity)
                    .subscribeOn(Schedulers.io())
                    .map {
                        // If this returns null, RxJava 2 signals an error instead of emitting, and
                        // the toast callback handles it.
                        SDUtils.returnBitMap(it.picture_url)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap ->
                        val shareManager = WeChatShareManager.getInstance(this@LevelManagerActivity)
                        val dialogFragment = BottomDialogFragment()
                        dialogFragment.setFragmentManager(supportFragmentManager)
                        // bindView runs when the dialog inflates app_share_bottom_dialog. Each
                        // listener captures entity and bitmap.
                        dialogFragment.setViewListener(object : BottomDialogFragment.ViewListener {
                            override fun bindView(view: View) {
                                val shareToFriends = view.findViewById<TextView>(R.id.share_to_friends)
                                val shareToLine = view.findViewById<TextView>(R.id.share_to_line)
                                val copyLine = view.findViewById<TextView>(R.id.copy_line)
                                val txtLine = view.findViewById<TextView>(R.id.txt_line)
                                val cancel = view.findViewById<TextView>(R.id.cancel)
                                shareToFriends.setOnClickListener {
                                    // Chat and timeline sharing build the same webpage content
                                    // from url and differ only in the share type constant.
                                    shareManager.shareByWeChat(shareManager.getShareContentWebpag(entity.title, entity.desc, entity.url, bitmap), shareManager.SHARE_TYPE_TALK)
                                    dialogFragment.dismissDialogFragment()
                                }
                                shareToLine.setOnClickListener {
                                    shareManager.shareByWeChat(shareManager.getShareContentWebpag(entity.title, entity.desc, entity.url, bitmap), shareManager.SHARE_TYPE_TIME_LINE)
                                    dialogFragment.dismissDialogFragment()
                                }
                                copyLine.setOnClickListener {
                                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    // Copies line_url, not the url used for WeChat.
                                    clipboard.text = entity.line_url
                                    Toast.makeText(this@LevelManagerActivity, "已复制到粘贴板", Toast.LENGTH_SHORT).show()
                                    dialogFragment.dismissDialogFragment()
                                }
                                // Unlike the other actions, this one leaves the dialog open after
                                // launching Line.
                                txtLine.setOnClickListener {
                                    val uri = Uri.parse("line://msg/text/" + URLEncoder.encode(entity.title + "\n" + entity.desc + "\n" + entity.line_url, "UTF-8").replace("+", "%20"))
                                    try {
                                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    } catch (e: Exception) {
                                        Toast.makeText(this@LevelManagerActivity, "无法分享到Line", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                cancel.setOnClickListener {
                                    dialogFragment.dismissDialogFragment()
                                }
                            }
                        })
                        // show() uses these settings, so they are all set before it is called.
                        dialogFragment.setLayoutRes(R.layout.app_share_bottom_dialog)
                        dialogFragment.setDimAmount(0.5f)
                        dialogFragment.setTag("BottomDialog")
                        dialogFragment.setCancelOutside(true)
                        dialogFragment.show()
                    },
                            {
                                // Shows the throwable's string form, such as a download failure.
                                Toast.makeText(this@LevelManagerActivity, "" + it, Toast.LENGTH_SHORT).show()
                            })
        }
    }
}
