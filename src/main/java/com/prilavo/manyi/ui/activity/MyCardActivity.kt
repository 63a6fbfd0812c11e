/*
 * Shows the user's phone number and bound card, and opens the card binding screen in either bind
 * or rebind mode. initView reads the saved mobile, ICCID and card version from shared preferences,
 * fills the text views and sets bindType. onCreate then subscribes to RxBus, so a BindIccidEvent
 * posted later replaces the shown ICCID and switches the mode to rebinding. The bind button sends
 * whatever bindType holds at tap time to BindCardActivity.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.event.BindIccidEvent
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.library.utils.spannable.SpannableUtils

import kotlinx.android.synthetic.main.app_activity_my_card_layout.*
import org.jetbrains.anko.textColor

/**
 * 我的号卡
 */
class MyCardActivity : BaseActivity() {
    /**
     * Null until initView runs. Both of its branches assign it, so the non-null assertion in the
     * click handler holds after onCreate.
     */
    private var bindType: Int? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_my_card_layout)
        initView()
        // Subscribed after initView so that a bus event overrides the state read from preferences.
        // Events of any other type pass through and are ignored.
        busSubscription = RxBus.get().toFlowable().map { it }.subscribe({
            if (it is BindIccidEvent) {
                // The event's iccid is shown as it arrives, without the card-number label and
                // spacing that initView adds.
                txt_is_bind.text = it.iccid
                txt_bind_card.text = getString(R.string.app_replace_binding)
                bindType = Constans.CHANGE_BIND
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        txt_left_title.run {
            visibility = View.VISIBLE
            textColor = resources.getColor(R.color.colorBlue)
            text = getString(R.string.app_go_back)
            setOnClickListener { finish() }
        }
        txt_main_title.text = getString(R.string.app_my_card)
        txt_user_name.text = SpannableUtils.getPhoneSpace(SharedPreferencedUtils.getString(this, Constans.MOBILE))

        // Blank counts as unbound; the "" default covers a key that was never saved.
        if (TextUtils.isEmpty(SharedPreferencedUtils.getString(this, Constans.ICCID, ""))) {
            txt_is_bind.text = getString(R.string.app_unbind)
            txt_bind_card.text = getString(R.string.app_bind_now)
            bindType = Constans.BIND
        } else {
            txt_is_bind.text = getString(R.string.app_card_num) + SpannableUtils.getFileAddSpace(SharedPreferencedUtils.getString(this, Constans.ICCID, ""))
            // Only an exact match with MANYI_CARD_2 shows 2.0. Any other stored version, including
            // the default 0, shows 3.0.
            if (SharedPreferencedUtils.getInteger(this, Constans.CARD_VERSION, 0) == Constans.MANYI_CARD_2) {
                txt_card.text = getString(R.string.app_global_card) + ": 2.0"
            } else {
                txt_card.text = getString(R.string.app_global_card) + ": 3.0"
            }
            txt_bind_card.text = getString(R.string.app_replace_binding)
            bindType = Constans.CHANGE_BIND
        }

        // bindType is read when tapped, not when the listener is set, so a change made by the bus
        // event reaches BindCardActivity.
        txt_bind_card.setOnClickListener { startActivity(Intent(this, BindCardActivity::class.java).putExtra("bindType", bindType!!)) }
    }
}
