/*
 * Shows the user's profile screen: avatar, name, phone, balance, bound card number and an
 * unread-message line, with links to settings, recharge, card, earnings, sharing, messages and
 * about pages. onCreate wires the layout in initView, which ends by asking the presenter for user
 * info. getUserInfo fills the views and then requests the message count, which getUserMessage
 * renders. An RxBus subscription reloads user info when a profile edit or card binding event
 * arrives. Logout calls the API directly, clears the stored token and login flag, broadcasts a
 * logout event and closes the screen.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.LogoutInfo
import com.prilavo.manyi.data.response.MessageNumEntity
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.event.BindIccidEvent
import com.prilavo.manyi.event.Logoutevent
import com.prilavo.manyi.event.ModifyEvent
import com.prilavo.manyi.library.utils.PhoneUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.library.utils.spannable.SpannableUtils
import com.prilavo.manyi.presenter.UserPresenterImpl
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IUserView
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.app_activity_mine_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

/**
 * 我的页面
 */

class MineActivity : MvpActivity<IUserView, UserPresenterImpl>(), IUserView {
    //用户实体类
    private var mUserEntity: UserEntity? = null

    /**
     * Ignores the baseView argument and hands this activity to the presenter as its view;
     * MvpActivity calls this during super.onCreate.
     */
    override fun createPresenter(baseView: BaseView): UserPresenterImpl {
        return UserPresenterImpl(this)
    }

    /**
     * For a nonzero count such as 3, the number is formatted into app_user_message_num first, and
     * that text then fills app_user_message; a zero count fills it with app_user_message_null
     * instead. Html.fromHtml renders any markup carried by those string resources.
     */
    override fun getUserMessage(num: MessageNumEntity) {
        if (num.num == 0) {
            tv_message.text = Html.fromHtml(String.format(getString(R.string.app_user_message), getString(R.string.app_user_message_null)))
        } else {
            tv_message.text = Html.fromHtml(String.format(getString(R.string.app_user_message), String.format(getString(R.string.app_user_message_num), num.num)))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getUserInfo(userEntity: UserEntity) {
        // Kept so the settings click can pass the latest entity as the "userInfo" extra; until
        // this first runs, that extra is null.
        mUserEntity = userEntity
        // centerCrop fills the view first, then circleCrop cuts the avatar to a circle.
        val requestOptions = RequestOptions().centerCrop().circleCrop()
        Glide.with(this).load(userEntity.head_thumb_url).apply(requestOptions).into(iv_head)
        // A null or empty nickname shows the not-set placeholder rather than a blank name.
        if (TextUtils.isEmpty(userEntity.nickname)) {
            txt_user_name.text = getString(R.string.app_not_set_user_name)
        } else {
            txt_user_name.text = userEntity.nickname
        }
        txt_mobile.text = SpannableUtils.getPhoneSpace(userEntity.mobile)
        txt_balance.text = "${getString(R.string.app_my_balance)}${SpannableUtils.toBigDecimal(userEntity.balance)}"
        // The saved ICCID preference is rewritten on every load, so an account with no card
        // replaces any card number kept from an earlier load.
        if (TextUtils.isEmpty(userEntity.iccid)) {
            txt_card_num.text = getString(R.string.app_my_not_bind)
            SharedPreferencedUtils.setString(this, Constans.ICCID, "")
        } else {
            txt_card_num.text = "${getString(R.string.app_my_card_number)}${SpannableUtils.getFileAddSpace(userEntity.iccid)}"
            SharedPreferencedUtils.setString(this, Constans.ICCID, userEntity.iccid)
        }
        // The message count is fetched only after user info arrives, so it follows the first load
        // and every event-driven reload.
        mPresenter.getUserMessage(this)
    }


    override fun showLoading() {
        ViewLoading.show(this)
    }

    override fun hideLoading() {
        ViewLoading.dismiss(this)
    }


    override fun showErrorMessage(errorMessage: String) {
        // Only the exact not-logged-in text resets local login state and opens LoginActivity;
        // every error, including that one, is still shown as a toast.
        if (errorMessage == getString(R.string.app_user_not_login)) {
            SharedPreferencedUtils.setString(this, Constans.TOKEN, "")
            SharedPreferencedUtils.setBoolean(this, Constans.IS_LOGIN, false)
            startActivity(Intent(this, LoginActivity::class.java))
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first because MvpActivity creates mPresenter there, and initView
        // calls it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_mine_layout)
        initView()
        // The identity map passes every RxBus event through. Only ModifyEvent and BindIccidEvent
        // act, and both reload user info; any other event is ignored.
        val mObservable = RxBus.get().toFlowable().map { event -> event }
        busSubscription = mObservable.subscribe {
            if (it is ModifyEvent) {
                //发送修改信息
                mPresenter.getUserPresenter(this)
            } else if (it is BindIccidEvent) {
                //绑定iccid
                mPresenter.getUserPresenter(this)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun initView() {
        toolbar.backgroundColor = resources.getColor(R.color.colorSmoke)
        txt_left_title.visibility = View.VISIBLE
        txt_left_title.textColor = txt_left_title.resources.getColor(R.color.colorBlue)
        txt_left_title.text = getString(R.string.app_go_back)
        txt_left_title.setOnClickListener {
            finish()
        }
        txt_right_title.visibility = View.VISIBLE
        txt_right_title.textColor = txt_right_title.resources.getColor(R.color.colorBlue)
        txt_right_title.text = txt_right_title.context.getString(R.string.app_mine_set)
        txt_right_title.setOnClickListener {
            // Settings, recharge and the card page require IS_LOGIN, while the earnings, share,
            // about and message pages open without checking it.
            if (SharedPreferencedUtils.getBoolean(this, Constans.IS_LOGIN, false)) {
                val intent = Intent(this, PersonSetActivity::class.java)
                intent.putExtra("userInfo", mUserEntity)
                startActivity(intent)
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }

        }

        // The about label gets the app version from PhoneUtils appended.
        txt_about.text = getString(R.string.app_about_my) + PhoneUtils.getVersion(this)
        txt_money.setOnClickListener {
            startActivity(Intent(this, LevelManagerActivity::class.java)
                    .putExtra("url", Constans.SHARE_URL)
                    .putExtra("title", "我的收益"))
        }
        txt_charge.setOnClickListener {
            if (SharedPreferencedUtils.getBoolean(this, Constans.IS_LOGIN, false)) {
                startActivity(Intent(this, RechargeActivity::class.java))
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }

        }
        txt_about.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        txt_card_num.setOnClickListener {
            if (SharedPreferencedUtils.getBoolean(this,Constans.IS_LOGIN,false)) {
                startActivity(Intent(this, MyCardActivity::class.java))
            } else {
                startActivity(Intent(this,LoginActivity::class.java))
            }
        }
        tv_message.setOnClickListener {
            startActivity(Intent(this, MessageActivity::class.java))
        }
        // The logout button's visibility is read from IS_LOGIN once, at creation; after that, only
        // a successful logout hides it.
        if (SharedPreferencedUtils.getBoolean(this, Constans.IS_LOGIN, false)) {
            txt_login_out.visibility = View.VISIBLE
        } else {
            txt_login_out.visibility = View.GONE
        }
        txt_share.setOnClickListener {
            startActivity(Intent(this, LevelManagerActivity::class.java)
                    .putExtra("url", Constans.SHARE_MONEY_URL)
                    .putExtra("title", "分享返利"))
        }
        txt_login_out.setOnClickListener {
            ViewLoading.show(this)
            // The stored token is wrapped in LogoutInfo, serialized to JSON by Gson and sent as a
            // body of Constans.MEDIA_TYPE.
            val token = SharedPreferencedUtils.getString(this, Constans.TOKEN)
            val requestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), Gson().toJson(LogoutInfo(token)))
            // The request runs on the io scheduler, and its result is handled on the main thread
            // because the callbacks touch views and show toasts.
            ManYiResApi.getInstance().getResApi()!!.logout(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.status == 0) {
                            // Status 0 means success. Login state is cleared, the views are reset
                            // to the logged-out state and the screen closes. Any other status, like
                            // a failed request, closes the loading and shows why.
                            ViewLoading.dismiss(this)
                            //清除preferenced数据
                            SharedPreferencedUtils.setString(this, Constans.TOKEN, "")
                            SharedPreferencedUtils.setBoolean(this, Constans.IS_LOGIN, false)
                            // Posted after the preferences are cleared, so other RxBus subscribers
                            // reacting to Logoutevent already see the logged-out state.
                            RxBus.get().post(Logoutevent())
                            // Balance, name, phone and card show their logged-out values before
                            // the screen closes.
                            txt_balance.text = "${getString(R.string.app_my_balance)}0.00"
                            txt_user_name.text = getString(R.string.app_not_login)
                            txt_mobile.text = ""
                            txt_card_num.text = getString(R.string.app_my_not_bind)
                            txt_login_out.visibility = View.GONE
                            finish()
                        } else {
                            ViewLoading.dismiss(this)
                            Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show()
                        }
                    }, { e ->
                        ViewLoading.dismiss(this)
                        // A network or parsing failure shows the throwable's toString in the
                        // toast.
                        Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
                    })
        }
        // Starts the first user-info load; the presenter reports its result through getUserInfo or
        // showErrorMessage.
        mPresenter.getUserPresenter(this)
    }
}
