/*
 * Runs the login screen, which offers phone-and-password login and WeChat authorization. The
 * presenter performs both logins and reports back through wxLogin or getLoginInfo. Each success
 * saves the token in shared preferences, marks the user as logged in, posts a LoginEvent on RxBus
 * and closes the screen. Two channels feed the screen from other screens: RxBus carries the chosen
 * country code, and a local broadcast named "wxLogin" carries the WeChat authorization code. That
 * receiver is registered in initView and unregistered in onDestroy, so initView must run once from
 * onCreate before the activity is destroyed.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import com.prilavo.manyi.R
import com.prilavo.manyi.application.ManYiApp
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.response.AuthEntity
import com.prilavo.manyi.data.response.LoginEntity
import com.prilavo.manyi.event.CountryCodeEvent
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.library.utils.DisplayUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.WindowUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.presenter.LoginPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.ILoginView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.app_activity_login_layout.*

//登录页面
class LoginActivity : MvpActivity<ILoginView,LoginPresenterImpl>(),ILoginView{

    // The openid and access_token are saved in both branches. Only a non-empty token counts as a
    // completed login. An empty token sends the user to AuthMobileActivity to bind a phone number,
    // and the app is not marked as logged in. The screen finishes in both branches.
    override fun wxLogin(authEntity: AuthEntity) {
        SharedPreferencedUtils.setString(this@LoginActivity,Constans.OPEN_ID,authEntity.openid)
        SharedPreferencedUtils.setString(this@LoginActivity,Constans.ACCESS_TOKEN,authEntity.access_token)
        //token是空就表示未绑定手机号码
        if(TextUtils.isEmpty(authEntity.token)){
            startActivity(Intent(this@LoginActivity,AuthMobileActivity::class.java))
            finish()
        }else{
            SharedPreferencedUtils.setString(this@LoginActivity,Constans.TOKEN,authEntity.token)
            SharedPreferencedUtils.setBoolean(this@LoginActivity,Constans.IS_LOGIN,true)
            RxBus.get().post(LoginEvent())
            finish()
        }
    }

    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }

    // Handles the result of phone-and-password login. It saves state the same way as the
    // bound-phone branch of wxLogin, so listeners to LoginEvent cannot tell the two login paths
    // apart.
    override fun getLoginInfo(loginEntity: LoginEntity) {
        SharedPreferencedUtils.setString(this@LoginActivity,Constans.TOKEN,loginEntity.token)
        SharedPreferencedUtils.setBoolean(this@LoginActivity,Constans.IS_LOGIN,true)
        RxBus.get().post(LoginEvent())
        finish()
    }

    // The baseView argument is ignored and this activity is passed as the view that the presenter
    // calls back.
    override fun createPresenter(baseView: BaseView): LoginPresenterImpl {
        return LoginPresenterImpl(this)
    }

    /** isFocus true （下一步输入框高亮） false （下一步输入框变灰） **/
    private var isFocus = false

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_login_layout)
        initView()

        // Every RxBus event is delivered on the main thread, but throttleFirst drops any event
        // that arrives within one second of the last one passed through. Only CountryCodeEvent is
        // acted on, and its code gets a "+" prefix, so 86 is shown as "+86". Errors go to an empty
        // handler.
        busSubscription = RxBus.get().toFlowable().map { it }
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst (1,TimeUnit.SECONDS)
                .subscribe ({
                    if (it is CountryCodeEvent){
                        txt_country_code.text = "+"+it.countryCodeEntity.countryCode
                    }

                },{

                })
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        txt_main_title.text = getString(R.string.app_activity_login)
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.text = txt_left_title.context.getString(R.string.app_go_back)
        txt_left_title.setTextColor(txt_left_title.resources.getColor(R.color.colorBlue))
        txt_left_title.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        txt_right_title.visibility = View.VISIBLE
        txt_right_title.text = txt_right_title.context.getString(R.string.app_login_find_psw)
        txt_right_title.setTextColor(txt_right_title.resources.getColor(R.color.colorBlue))
        txt_right_title.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@LoginActivity,FindPasswordActivity::class.java))
            }
        })
        txt_next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // substring(1) removes the "+" that the bus handler adds, so "+86" is sent as
                // "86". This only works while the label starts with exactly one prefix character.
                if (isFocus) mPresenter.getLoginPresenter(this@LoginActivity,edi_mobile.text.toString(),txt_country_code.text.toString().substring(1),edi_psw.text.toString())
                else {
                    var toast = Toast.makeText(this@LoginActivity, getString(R.string.app_login_input_right_mobile), Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })

        txt_country_code.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //打开国家代码选择页面
                startActivity(Intent(this@LoginActivity,CountryCodeActivity::class.java))
            }
        })

        txt_register.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //注册
                startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
            }
        })

        edi_mobile.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the mobile number's length is checked, and the password is not. For
                // example, "12345" has 5 characters, so the button turns grey and isFocus is
                // false, while "123456" enables it.
                if (TextUtils.isEmpty(s) || s!!.length < 6){
                    isFocus = false
                    txt_next.background = txt_next.resources.getDrawable(R.drawable.shape_next_step_unfocus)
                } else{
                    isFocus = true
                    txt_next.background = txt_next.resources.getDrawable(R.drawable.shape_next_step_focus)
                }

            }

        })

        edi_mobile.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The 500 ms delay gives the soft keyboard time to open before scrolling. The
                // target position is the password field's bottom plus the status bar height plus
                // 50dp, so the mobile field and the password field both end up above the keyboard.
                nested_scrollview.postDelayed(object : Runnable{
                    override fun run() {//滚动到密码输入框下方，避免被软键盘遮挡
                        nested_scrollview.smoothScrollTo(0,edi_psw.bottom+ WindowUtils.getStatusBarHeight(this@LoginActivity)+
                                DisplayUtils.dp2px(this@LoginActivity,50f))
                    }

                },500)
                // Returning false lets the EditText still handle the touch normally, so it still
                // gains focus and places the cursor.
                return false
            }

        })

        edi_psw.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                nested_scrollview.postDelayed(object : Runnable{
                    override fun run() {
                        nested_scrollview.smoothScrollTo(0,edi_psw.bottom+ WindowUtils.getStatusBarHeight(this@LoginActivity)+
                                DisplayUtils.dp2px(this@LoginActivity,50f))
                    }

                },500)
                return false
            }

        })
        txt_wx_login.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //微信登录
                var api:IWXAPI? = ManYiApp.instance.wxApi
                // The request asks for the snsapi_userinfo scope and carries a fixed state string.
                // The reply is asynchronous: the authorization code comes back later through the
                // "wxLogin" local broadcast handled below.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_login"
                api!!.sendReq(req)
            }

        })

        txt_policy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //跳转到隐私政策界面
                startActivity(Intent(this@LoginActivity,PolicyActivity::class.java))
            }

        })

        // Takes the "code" extra from the broadcast and passes it to the presenter, whose success
        // callback is wxLogin above. Broadcasts with any other action are ignored.
        wxLoginBroadCast = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent!!.action == "wxLogin"){
                    var code = intent.getStringExtra("code")
                    mPresenter.wxLoginPresenter(this@LoginActivity,code)
                }
            }

        }
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process. This
        // registration must be matched by the unregister call in onDestroy.
        lm = LocalBroadcastManager.getInstance(this)
        if(lm != null){
            lm!!.registerReceiver(wxLoginBroadCast as BroadcastReceiver,IntentFilter("wxLogin"))
        }

    }

    private var lm:LocalBroadcastManager? = null
    private var wxLoginBroadCast:BroadcastReceiver? = null

    // Unregistering stops broadcasts from reaching a receiver that still refers to this destroyed
    // activity.
    override fun onDestroy() {
        super.onDestroy()
        if(lm != null){
            lm!!.unregisterReceiver(wxLoginBroadCast!!)
        }
    }

    // Shows presenter failures for both login paths as a short toast, and the screen stays open.
    override fun showErrorMessage(errorMessage: String) {
        var toast = Toast.makeText(this@LoginActivity, errorMessage, Toast.LENGTH_SHORT)
        toast.show()
    }
}
