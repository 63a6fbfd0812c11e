/*
 * Shows a bundled HTML page that introduces one card version, with a back link and a buy button.
 * The "version" extra chooses both the title and the asset page. Only Constans.MANYI_CARD_2 gets
 * manyi2.html. Any other value, including the default 0 when the extra is missing, gets
 * manyi3.html. Buy forwards the "cardId" extra to BuyCardActivity when the user is logged in, and
 * otherwise opens LoginActivity.
 */
package com.prilavo.manyi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.library.utils.SharedPreferencedUtils

import kotlinx.android.synthetic.main.app_activity_card_introduce_layout.*

import org.jetbrains.anko.textColor

class CardWebIntroduceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_card_introduce_layout)

        with(txt_left_title) {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener {
                finish()
            }
        }

        // With no "version" extra this reads 0, so the else branch runs unless 0 equals
        // Constans.MANYI_CARD_2.
        val version = intent.getIntExtra("version", 0)
        if (version == Constans.MANYI_CARD_2) {
            txt_main_title.text = getString(R.string.app_my_2_card)
            webView.loadUrl("file:///android_asset/manyi2.html")
        } else {
            txt_main_title.text = getString(R.string.app_my_3_card)
            webView.loadUrl("file:///android_asset/manyi3.html")
        }

        txt_buy.setOnClickListener {
            //判断是否已登陆。
            val isLogin = SharedPreferencedUtils.getBoolean(this@CardWebIntroduceActivity, Constans.IS_LOGIN, false)
            if (isLogin) {
                //即将要买的卡的id
                val cardId = intent.getIntExtra("cardId", 0)
                startActivity(Intent(this@CardWebIntroduceActivity, BuyCardActivity::class.java).putExtra("cardId", cardId))
            } else {
                startActivity(Intent(this@CardWebIntroduceActivity, LoginActivity::class.java))
            }
        }
    }


}
