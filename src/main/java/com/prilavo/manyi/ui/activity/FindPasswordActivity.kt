/*
 * Drives the first step of a password reset: the user enters a mobile number, picks a country
 * code, requests a verification code, types it and moves on. Code requests and code checks go to
 * FindPasswordPresenterImpl, and results come back through the view callbacks getVerifyCode, which
 * starts a 60-second resend countdown, and verifyCode, which opens ResetPasswordActivity with the
 * number and country code. The isFocus flag is the shared gate for requesting a code: the
 * mobile-number watcher and the countdown both write it, and the request button reads it. Country
 * codes arrive as CountryCodeEvent on RxBus and are shown with a leading "+", which each outgoing
 * call strips again.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.event.CountryCodeEvent
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.FindPasswordPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IFindPasswordView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.app_find_password_layout.*
import java.util.concurrent.TimeUnit

/**
 * desc:重设密码第一步
 */
class FindPasswordActivity : MvpActivity<IFindPasswordView, FindPasswordPresenterImpl>(), IFindPasswordView {
    /**
     * Running resend countdown, kept so onDestroy can dispose it and stop ticks from touching
     * views after the activity is gone.
     */
    private var countdown: Disposable? = null
    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    /**
     * Gate for the request-code button: true once the mobile number has at least 6 characters,
     * false while a countdown runs, true again on its last tick.
     */
    private var isFocus = false

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }


    /**
     * The baseView argument is not used; the presenter is built with this activity as its view.
     */
    override fun createPresenter(baseView: BaseView): FindPasswordPresenterImpl {
        return FindPasswordPresenterImpl(this)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getVerifyCode() {
        // Emits 0..59 once per second, the first after one second; tick n shows 60 - n remaining,
        // so the label reads 60, 59, ... 2. On tick 59 the remainder is 1, so the label reverts to
        // the plain request text and isFocus reopens requests; each earlier tick keeps it false.
        countdown = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(60L)
                .subscribe({
                    txt_reset_code.text = getString(R.string.app_reget_code) + "(" + (60L - it).toString() + getString(R.string.app_second) + ")"
                    if (60L - it == 1L) {
                        txt_reset_code.text = getString(R.string.app_verify_code)
                        isFocus = true

                    } else {
                        isFocus = false
                    }
                }, {
                    Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
                }
                )
        //验证码已发送至:
        txt_code_send_mobile.text = getString(R.string.app_code_had_send) + txt_reset_country_code.text.toString() + edi_reset_mobile.text.toString()
    }

    /**
     * 验证码验证通过
     */
    override fun verifyCode() {
        val intent = Intent(this, ResetPasswordActivity::class.java)
        intent.putExtra("mobile", edi_reset_mobile.text.toString())
        // Drops the first character, the "+" that the country-code event handler prepends, so
        // "+44" is sent as "44".
        intent.putExtra("countryCode", txt_reset_country_code.text.subSequence(1, txt_reset_country_code.text.length).toString())
        startActivity(intent)
        finish()
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_find_password_layout)
        initView()
        // Updates the shown country code whenever a CountryCodeEvent is posted on the bus; other
        // event types are ignored and errors are dropped by the empty handler.
        busSubscription = RxBus.get().toFlowable().map { o -> o }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    if (event is CountryCodeEvent) {
                        txt_reset_country_code.text = "+" + event.countryCodeEntity.countryCode
                    }
                }, {}
                )
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    private fun initView() {
        txt_reset_code.setOnClickListener {
            // Requests a code only when isFocus allows it, so taps during a countdown or with a
            // too-short number do nothing.
            if (isFocus) {
                mPresenter.getVerifyCode(this, edi_reset_mobile.text.toString(), txt_reset_country_code.text.subSequence(1, txt_reset_country_code.text.length).toString(), Constans.TYPE_WORD, Constans.CATEGORY_RESET_PASSWORD)
            }
        }

        edi_reset_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: "12345" gives false and "123456" gives true; null or empty input gives
                // false.
                isFocus = if (!TextUtils.isEmpty(s)) {
                    s!!.length >= 6
                } else {
                    false
                }
            }

        })

        edi_reset_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Exactly 4 characters switches the heading and the next button to their active
                // look; 3 or 5 characters, or an empty field, restore the inactive ones.
                if (!TextUtils.isEmpty(s)) {
                    if (s!!.length == 4) {
                        txt_find_psw.text = getString(R.string.app_find_psw_1)
                        txt_reset_next.background = resources.getDrawable(R.drawable.shape_next_step_focus)
                    } else {
                        txt_find_psw.text = getString(R.string.app_find_password)
                        txt_reset_next.background = resources.getDrawable(R.drawable.shape_next_step_unfocus)

                    }
                } else {
                    txt_find_psw.text = getString(R.string.app_find_password)
                    txt_reset_next.background = resources.getDrawable(R.drawable.shape_next_step_unfocus)
                }
            }


        })

        txt_reset_next.setOnClickListener {
            // Same exact-length-4 rule as the code watcher, so the button only submits when it
            // looks active.
            if (edi_reset_code.text!!.length == 4) {
                //校验验证码
                mPresenter.verifyCodePresenter(this, edi_reset_mobile.text.toString(), txt_reset_country_code.text.subSequence(1, txt_reset_country_code.text.length).toString(), edi_reset_code.text.toString(), Constans.CATEGORY_RESET_PASSWORD)
            }
        }

        txt_main_title.text = getString(R.string.app_psw)

        txt_left_title.visibility = View.VISIBLE
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setTextColor(txt_left_title.resources.getColor(R.color.colorBlue))
        txt_left_title.setOnClickListener {
            finish()
        }
        txt_right_title.visibility = View.VISIBLE
        txt_right_title.text = getString(R.string.app_activity_login)
        txt_right_title.setTextColor(txt_right_title.resources.getColor(R.color.colorBlue))
        // Leaves the reset flow for the login screen and removes this screen from the back stack.
        txt_right_title.setOnClickListener { v ->
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        txt_reset_country_code.setOnClickListener {
            startActivity(Intent(this, CountryCodeActivity::class.java))
        }
        txt_policy.setOnClickListener {
            startActivity(Intent(this, PolicyActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Stops the countdown before the activity is torn down.
        countdown?.dispose()
        super.onDestroy()
    }
}
