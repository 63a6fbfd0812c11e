/*
 * Second step of password recovery: the user types a new password and submits it with the phone
 * number and country code passed in by the launching screen. A text watcher keeps the next
 * button's background in step with the input, and the button's click handler applies the same
 * length rule before calling the presenter. The presenter reports back through resetPassword on
 * success or showErrorMessage on failure. Both title-bar actions simply close this screen.
 */
package com.prilavo.manyi.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.presenter.ResetPasswordPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IResetPasswordView

import kotlinx.android.synthetic.main.app_find_password_step2_layout.*
import org.jetbrains.anko.textColor

/**
 *@Synopsis 找回密码第二步 重置密码

 */
class ResetPasswordActivity : MvpActivity<IResetPasswordView, ResetPasswordPresenterImpl>(), IResetPasswordView {

    override fun createPresenter(baseView: BaseView): ResetPasswordPresenterImpl {
         // The presenter gets this activity as its view, so its results return through
         // resetPassword and showErrorMessage.
         return ResetPasswordPresenterImpl(this)
    }

    /**
     * 重置密码成功
     */
    override fun resetPassword() {
        /** 1.弹窗提示重置密码成功
        * 2.跳转至MainActivity
        * 3.关闭当前activity
        */
        val success = getString(R.string.app_reset_psw_success)
        // finish runs after startActivity, so this screen leaves the back stack and Back from
        // MainActivity does not return here.
        Toast.makeText(this,success,Toast.LENGTH_SHORT).show()
        startActivity(Intent(this,MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties look their
        // views up in it.
        setContentView(R.layout.app_find_password_step2_layout)
        initView()
    }
    /**
     * 绑定每个控件
     */
    private fun initView() {
        edi_new_psw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a length of exactly 6 shows the focused drawable: typing a fifth character
                // keeps it unfocused, a sixth switches it on, and a seventh switches it back.
                if (TextUtils.isEmpty(s?.toString()) || s?.toString()!!.length != 6){
                    txt_new_next.background =resources.getDrawable(R.drawable.shape_next_step_unfocus)
                }
                else if (s.toString().length == 6){
                    txt_new_next.background =resources.getDrawable(R.drawable.shape_next_step_focus)
                }
            }
        })
        txt_new_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This is the same exact-six rule as the watcher, so any other input makes the tap
                // do nothing and show no message.
                if (!TextUtils.isEmpty(edi_new_psw.text.toString()) && edi_new_psw.text.toString().length == 6) {
                    mPresenter.resetPasswordPresenter(this@ResetPasswordActivity,this@ResetPasswordActivity.intent.getStringExtra("mobile"),this@ResetPasswordActivity.intent.getStringExtra("countryCode"),edi_new_psw.text.toString())
                }
            }
        })
        txt_main_title.setText(getString(R.string.app_psw))
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.setText(getString(R.string.app_go_back))
        txt_left_title.textColor = txt_left_title.getResources().getColor(R.color.colorBlue)
        txt_left_title.setOnClickListener(object : View.OnClickListener {
           override fun onClick(v: View?) {
               // Going back just closes this step and returns to the previous screen.
               finish()
           }
        })
        txt_right_title.visibility = View.VISIBLE
        txt_right_title.setText(getString(R.string.app_activity_login))
        txt_right_title.textColor = txt_right_title.getResources().getColor(R.color.colorBlue)
        txt_right_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * There is no loading indicator, so these callbacks leave the screen unchanged.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showErrorMessage(errorMessage: String) {
        // A failure is shown as a short toast, and the user stays here to try again.
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show()
    }

}
