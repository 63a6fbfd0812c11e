/*
 * Lets the user enter a phone number, request a verification code and check it, then either bind
 * the number to a WeChat login or go on to set a password. The presenter sends its answers back by
 * calling verifyCode, judgeCode, isRegister, bindWechat or showErrorMessage on this activity. The
 * resend countdown is kept in a field so that onDestroy can dispose of it. Requests send the fixed
 * country code "86", while the register path reads the code from a label.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.prilavo.manyi.R
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.RegisterEntity
import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.AuthPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IAuthView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.app_auth_mobile_layout.*
import org.jetbrains.anko.textColor

class AuthMobileActivity : MvpActivity<IAuthView, AuthPresenterImpl>(), IAuthView {
    /**
     * Stays null until the first code request. onDestroy disposes it so that ticks stop writing to
     * views once the screen ends.
     */
    private var countdown: Disposable? = null


    /**
     * The baseView argument is ignored, and this activity is passed as the presenter's view.
     */
    override fun createPresenter(baseView: BaseView): AuthPresenterImpl {
        return AuthPresenterImpl(this)
    }

    /**
     * On success the label shows the sent-to message followed by whatever the number field holds
     * at that moment. On failure the label is left unchanged.
     */
    @SuppressLint("SetTextI18n")
    override fun verifyCode(isSuccess: Boolean) {
        if (isSuccess) {
            val txt_code_send_mobile: TextView = findViewById(R.id.txt_code_send_mobile)
            txt_code_send_mobile.text = this.getString(R.string.app_verifycode_send) + edi_wechat_mobile.text.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_auth_mobile_layout)
        // Must run after setContentView, because findViewById and the synthetic view references
        // need the inflated layout.
        initView()
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    private fun initView() {
        //返回按钮
        val txtLeft: TextView = findViewById(R.id.txt_left_title)
        txtLeft.visibility = View.VISIBLE
        txtLeft.textColor = txtLeft.resources.getColor(R.color.colorBlue)
        txtLeft.text = this.getString(R.string.app_go_back)
        txtLeft.setOnClickListener {
            finish()
        }
        //标题
        val txtMainTitle: TextView = findViewById(R.id.txt_main_title)
        txtMainTitle.text = this.getString(R.string.app_phoen_num)

        //登录入口
        val txtRightTitle: TextView = findViewById(R.id.txt_right_title)
        txtRightTitle.visibility = View.VISIBLE
        txtRightTitle.textColor = txtRightTitle.resources.getColor(R.color.colorBlue)
        txtRightTitle.text = this.getString(R.string.app_login)
        txtRightTitle.setOnClickListener {
            // This screen finishes, so pressing back from login does not return here.
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        //获取验证码
        val txtWechatCode: TextView = txt_wechat_code
        txtWechatCode.setOnClickListener {
            // The only check on the number is that it is not empty. Any non-empty text is sent.
            if (!TextUtils.isEmpty(edi_wechat_mobile.text.toString())) {
                //是否可以点击获取验证码
                if (txt_wechat_code.isFocusable) {
                    // Resend countdown. take(60) emits 0 to 59, one per second, shown as 60 down
                    // to 2 seconds. isFocusable acts as the lock that keeps clicks from doing
                    // anything while it runs. It is cleared on the click itself, so a second tap
                    // before the first tick starts nothing.
                    txt_wechat_code.isFocusable = false
                    countdown = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .take(60).subscribe(
                                    { txt_wechat_code.text = ((60 - it).toString() + getString(R.string.app_second)) ;
                                        // On the last tick, it = 59, so 60 - 59 = 1. The "1" text
                                        // is replaced and the lock is released. take(60) then
                                        // completes, so no later tick can lock it again.
                                        if ((60 - it) == 1L) {
                                            txt_wechat_code.text = getString(R.string.app_reget_code)
                                            txt_wechat_code.isFocusable = true
                                        } else
                                            txt_wechat_code.isFocusable = false
                                    }) {
                                // Any error from the timer is shown as a toast with the
                                // throwable's text.
                                Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
                            }
                    // The request is sent as the countdown starts, whatever its result turns out
                    // to be. A failed request still leaves the button locked until the countdown
                    // ends.
                    mPresenter.verifyCodePresenter(this, Constans.TYPE_WORD, edi_wechat_mobile.text.toString(), "86")
                }
            } else
                Toast.makeText(this, txtWechatCode.context.getString(R.string.app_phone_tips), Toast.LENGTH_SHORT).show()
        }
        //下一步，是否已经注册
        val txtWechatNext: TextView = txt_wechat_next
        txtWechatNext.setOnClickListener {
            // The code must be exactly four characters and the number must not be empty. For
            // example "123" or "12345" only show the tip.
            if (!TextUtils.isEmpty(edi_wechat_code.text.toString()) && edi_wechat_code.text.toString().length == 4 && !TextUtils.isEmpty(edi_wechat_mobile.text.toString())) {
                mPresenter.judgeCodePresenter(this, edi_wechat_mobile.text.toString(), "86", edi_wechat_code.text.toString())
            } else {
                Toast.makeText(this, txtWechatNext.context.getString(R.string.app_code_phone_tips), Toast.LENGTH_SHORT).show()
            }
        }
        //验证码监听
        edi_wechat_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button background follows the same four-character rule, but only visually.
                // The click handler's own check decides whether a request is sent.
                if (!TextUtils.isEmpty(s) && s!!.length == 4) {
                    txtWechatNext.background = resources.getDrawable(R.drawable.shape_next_step_focus)
                } else
                    txtWechatNext.background = resources.getDrawable(R.drawable.shape_next_step_unfocus)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * 是否可以注册
     */
    override fun judgeCode(judged: Boolean) {
        // True goes straight to binding with the number in the field. False goes to password
        // setup.
        if (judged)
        //获取微信登录信息
            mPresenter.bindWechatPresenter(this, edi_wechat_mobile.text.toString())
        else {
            //否则进行注册
            val intent: Intent = Intent(this, SetPasswordActivity::class.java)
            intent.putExtra("mobile", edi_wechat_mobile.text.toString())
            // substring(1) drops the label's first character, so "+86" becomes "86". It needs the
            // label to hold at least one character.
            intent.putExtra(Constans.COUNTRYCODE, txt_wechat_country_code.text.toString().substring(1))
            startActivity(intent)
            // Finishing here means pressing back from password setup skips this screen.
            finish()
        }
    }

    /**
     * 是否已经注册(设密码)
     */
    override fun isRegister(registerEntity: RegisterEntity) {

        //判断是否已经注册
        if (registerEntity.isRegistered)
        //获取微信登录信息
            mPresenter.bindWechatPresenter(this, edi_wechat_mobile.text.toString())
        else {
            //否则进行注册
            val intent: Intent = Intent(this, SetPasswordActivity::class.java)
            // Uses the same extras as judgeCode's register branch, so SetPasswordActivity receives
            // the number under "mobile" from either path.
            intent.putExtra("mobile", edi_wechat_mobile.text.toString())
            // The label's leading "+" is dropped, as on the other path.
            intent.putExtra(Constans.COUNTRYCODE, txt_wechat_country_code.text.toString().substring(1))
            startActivity(intent)
            finish()
        }
    }

    /**
     * 保存登录状态和token，通知登录并关闭界面
     */
    override fun bindWechat(wechatRegisterEntity: WechatRegisterEntity) {
        // The flag and token are saved before LoginEvent is posted, so subscribers that read
        // preferences on the event see the new login.
        SharedPreferencedUtils.setBoolean(this, Constans.IS_LOGIN, true)
        SharedPreferencedUtils.setString(this, Constans.TOKEN, wechatRegisterEntity.token)
        RxBus.get().post(LoginEvent())
        finish()
    }


    /**
     * No loading indicator is shown, and hideLoading does nothing either.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    /**
     * Presenter errors are shown as a short toast.
     */
    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Disposed before super. The call is skipped if no countdown was ever started.
        countdown?.dispose()
        super.onDestroy()
    }
}
