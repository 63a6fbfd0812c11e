/*
 * Collects a new password for the mobile number passed in the launching Intent and sends it, with
 * the country code extra, through SetPswPresenterImpl. The text watcher and the next_step click
 * handler apply the same at-least-six-characters rule, one only to restyle the button and the
 * other to decide whether a request is sent. When the presenter reports success through
 * bindWechat, the login flag and token go into shared preferences, a LoginEvent is posted on
 * RxBus, and the screen closes.
 */
package com.prilavo.manyi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.application.ManYiApp
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.WechatRegisterEntity
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.SetPswPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.ISetPswView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading

import kotlinx.android.synthetic.main.app_activity_set_password_layout.*
import org.jetbrains.anko.textColor

class SetPasswordActivity : MvpActivity<ISetPswView, SetPswPresenterImpl>(),ISetPswView{

    /**
     * The baseView argument is not used; the activity itself is handed to the presenter as the
     * view it calls back into.
     */
    override fun createPresenter(baseView: BaseView): SetPswPresenterImpl {
        return SetPswPresenterImpl(this)
    }

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    /**
     * Success path from the presenter. Preferences are written before the LoginEvent is posted, so
     * a subscriber that reads IS_LOGIN or TOKEN when the event arrives sees the new values.
     */
    override  fun bindWechat(wechatRegisterEntity: WechatRegisterEntity){
        SharedPreferencedUtils.setBoolean(this, Constans.IS_LOGIN,true)
        SharedPreferencedUtils.setString(this, Constans.TOKEN,wechatRegisterEntity.token)
        RxBus.get().post(LoginEvent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_set_password_layout)
        initView()
    }
    private fun initView() {
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        txt_main_title.text = ManYiApp.context.getString(R.string.app_password)
        txt_right_title.visibility = View.VISIBLE
        txt_right_title.textColor = txt_right_title.resources.getColor(R.color.colorBlue)
        txt_right_title.text = txt_right_title.context.getString(R.string.app_login)
        // Finishing after starting LoginActivity keeps this form off the back stack, so pressing
        // back there does not return here.
        txt_right_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@SetPasswordActivity, LoginActivity::class.java))
                finish()
            }

        })
        edi_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Only changes the button's look. For example, five characters keep the unfocus
            // drawable, a sixth switches to the focus drawable, and deleting back to five restores
            // unfocus.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s) && s!!.length>=6){
                    next_step.background = resources.getDrawable(R.drawable.shape_next_step_focus)
                }else{
                    next_step.background = resources.getDrawable(R.drawable.shape_next_step_unfocus)
                }
            }

        })
        next_step.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // Repeats the watcher's six-character check because the button stays clickable
                // whatever its background; shorter or empty input does nothing and shows no
                // message.
                if (!TextUtils.isEmpty(edi_password.text.toString()) && edi_password.text.toString().length>=6){
                    //保存手机号
                    SharedPreferencedUtils.setString(this@SetPasswordActivity, Constans.MOBILE,intent.getStringExtra("mobile"))
                    // The mobile extra is read from the Intent again rather than cached, so the
                    // saved number and the one sent match only as long as the Intent is unchanged.
                    mPresenter.setPswPresenter(this@SetPasswordActivity, intent.getStringExtra("mobile"),intent.getStringExtra(Constans.COUNTRYCODE), edi_password.text.toString())
                }

            }

        })
    }
    /**
     * Presenter errors appear as a short toast and leave the form as it is for another try.
     */
    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this,errorMessage, Toast.LENGTH_SHORT).show()
    }
}
