/*
 * Drives the registration screen, where the user enters a mobile number and password, requests a
 * verification code, then submits. Clicking the code link asks the presenter for a code.
 * getVerifyCode then starts a 60-second countdown that blocks repeat requests through isFocus.
 * Both text watchers keep isRegisterFocus and the button drawable in step, and the next button
 * only sends the code for checking while that flag is set. The presenter answers through the
 * IRegisterView callbacks: verifyCode leads to the register request, and getRegister stores the
 * token and moves on. Country codes arrive as CountryCodeEvent posts on RxBus and are shown with a
 * leading plus.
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
import com.prilavo.manyi.data.response.RegisterSuccessEntity
import com.prilavo.manyi.event.CountryCodeEvent
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.RegisterPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IRegisterView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.app_activity_register_layout.*

class RegisterActivity : MvpActivity<IRegisterView, RegisterPresenterImpl>(), IRegisterView {
    // Handle of the running code countdown, kept so onDestroy can stop it; null until the first
    // countdown starts.
    private var countdown: Disposable? = null

    // True when a new code may be requested: it starts true, goes false on each countdown tick and
    // returns to true on the last one.
    private var isFocus = true
    // Set by the text watchers only when both mobile and password have at least six characters; it
    // gates the next button.
    private var isRegisterFocus = false

    override fun createPresenter(baseView: BaseView) = RegisterPresenterImpl(this)
    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    // Saves the token and marks the user as logged in before opening the success screen; finish
    // drops this screen from the back stack so back does not return to it.
    override fun getRegister(registerSuccessEntity: RegisterSuccessEntity) {
        SharedPreferencedUtils.setString(this@RegisterActivity, Constans.TOKEN, registerSuccessEntity.token)
        SharedPreferencedUtils.setBoolean(this@RegisterActivity, Constans.IS_LOGIN, true)
        startActivity(Intent(this@RegisterActivity, RegisterSuccessActivity::class.java))
        finish()
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getVerifyCode() {
        //验证码倒计时
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(60)
                .subscribe({
                    // interval emits 0 to 59, one per second with the first after one second, so
                    // the label counts 60 down to 1, and take(60) ends the stream after the tick
                    // where it is 59.
                    txt_code.text = "${getString(R.string.app_reget_code)}(${(60 - it)}" +
                            "${getString(R.string.app_second)})"
                    // On the last tick (it = 59, so 60 - it = 1) the label returns to the plain
                    // request text and requests are allowed again; every earlier tick keeps
                    // isFocus false.
                    if (60 - it == 1L) {
                        txt_code.text = getString(R.string.app_verify_code)
                        isFocus = true
                    } else {
                        isFocus = false
                    }
                }, {
                    Toast.makeText(this@RegisterActivity, it.toString(), Toast.LENGTH_SHORT).show()
                })
        // Shows where the code went, built from the current country code and mobile fields.
        txt_code_had_send.text = "${getString(R.string.app_code_had_send)}${txt_country_code.text}${edi_mobile.text}"
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_register_layout)
        initView()
        // Listens for country code picks; the map step passes each item through unchanged, and
        // events of other types are ignored.
        busSubscription = RxBus.get().toFlowable().map {
            it
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it is CountryCodeEvent) {
                // The plus added here is what the substring(1) calls strip before the code is
                // handed to the presenter.
                txt_country_code.text = "+${it.countryCodeEntity.countryCode}"
            }
        }, {
        })

    }

    @SuppressLint("SetTextI18n", "CheckResult")
    private fun initView() {
        txt_main_title.text = getString(R.string.app_register)
        txt_left_title.apply {
            visibility = View.VISIBLE
            text = getString(R.string.app_go_back)
            setTextColor(resources.getColor(R.color.colorBlue))
            setOnClickListener {
                finish()
            }
        }
        // The login link also just closes this screen, the same as the back link.
        txt_right_title.apply {
            visibility = View.VISIBLE
            text = getString(R.string.app_activity_login)
            setTextColor(resources.getColor(R.color.colorBlue))
            setOnClickListener {
                finish()
            }
        }

        txt_code.setOnClickListener {
            // Needs a non-empty mobile and no countdown in progress; an empty mobile shows the
            // input hint, and a press during the countdown shows the wait message.
            if (isFocus && !TextUtils.isEmpty(edi_mobile.text.toString())) {
                mPresenter.getVerifyCodePresenter(this@RegisterActivity, edi_mobile.text.toString(),
                        txt_country_code.text.toString().substring(1), Constans.TYPE_WORD, Constans.CATEGORY_REGISTER)
            } else if (TextUtils.isEmpty(edi_mobile.text.toString())) {
                Toast.makeText(this@RegisterActivity, getString(R.string.app_input_right_mobile), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@RegisterActivity, getString(R.string.app_count_no_response), Toast.LENGTH_SHORT).show()
            }
        }
        //input mobile verify
        edi_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           before: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                // onTextChanged sees the new text, so s is the mobile after the edit; for example,
                // a 5-character mobile with a 6-character password turns the button off.
                if (!TextUtils.isEmpty(s) && s!!.length >= 6 && edi_psw.text.length >= 6) {
                    isRegisterFocus = true
                    txt_next.background = resources.getDrawable(R.drawable.shape_next_step_focus)
                } else {
                    isRegisterFocus = false
                    txt_next.background = resources.getDrawable(R.drawable.shape_next_step_unfocus)
                }
            }
        })
        //input psw verify
        edi_psw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           before: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                if (!TextUtils.isEmpty(s) && s!!.length >= 6 && edi_mobile.text.length >= 6) {
                    // Both watchers set the same flag, each checking both fields.
                    isRegisterFocus = true
                    txt_next.background = resources.getDrawable(R.drawable.shape_next_step_focus)
                } else {
                    isRegisterFocus = false
                    txt_next.background = resources.getDrawable(R.drawable.shape_next_step_unfocus)
                }
            }
        })
        txt_next.setOnClickListener {
            // Presses while either field is shorter than six characters do nothing.
            if (isRegisterFocus) {
                mPresenter.verifyCodePresenter(this@RegisterActivity, edi_mobile.text.toString(),
                        txt_country_code.text.toString().substring(1), edi_code.text.toString(),
                        Constans.CATEGORY_REGISTER)
            }
        }
        //country code
        txt_country_code.setOnClickListener {
            startActivity(Intent(this@RegisterActivity, CountryCodeActivity::class.java))
        }
        //terms of service
        txt_policy.setOnClickListener {
            startActivity(Intent(this@RegisterActivity, PolicyActivity::class.java))
        }
    }

    // Runs once the code has been checked; it sends the registration with the same mobile, the
    // country code without its plus, and the password.
    override fun verifyCode() {
        mPresenter.getRegisterPresenter(this@RegisterActivity, edi_mobile.text.toString(),
                txt_country_code.text.toString().substring(1), edi_psw.text.toString())
    }

    override fun onDestroy() {
        // Stops the countdown so no tick updates views after the activity is gone.
        countdown?.dispose()
        super.onDestroy()
    }
}
