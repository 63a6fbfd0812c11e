/*
 * Hosts a two-page pager (main page and plan manager) under a tab bar whose tabs use custom text
 * views, plus a menu dialog and an avatar button, all gated by the IS_LOGIN flag in shared
 * preferences. When that flag is set, the presenter is asked for the user, and its callbacks to
 * getUserInfo or showErrorMessage cache the profile or clear the session. Bus events and logout()
 * keep the avatar in step with the login state. TOKEN and IS_LOGIN are the shared state that every
 * click handler reads again each time it runs.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.prilavo.manyi.R
import com.prilavo.manyi.api.ManYiResApi
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.data.request.LogoutInfo
import com.prilavo.manyi.data.response.MessageNumEntity
import com.prilavo.manyi.data.response.ResponseData
import com.prilavo.manyi.data.response.UserEntity
import com.prilavo.manyi.event.LoginEvent
import com.prilavo.manyi.event.Logoutevent
import com.prilavo.manyi.event.ModifyEvent
import com.prilavo.manyi.event.RefreshPlanevent
import com.prilavo.manyi.library.utils.DisplayUtils
import com.prilavo.manyi.library.utils.SharedPreferencedUtils
import com.prilavo.manyi.library.utils.rxUtils.RxBus
import com.prilavo.manyi.library.widget.CustomViewPager
import com.prilavo.manyi.pjsua.MyPjSua
import com.prilavo.manyi.presenter.UserPresenterImpl
import com.prilavo.manyi.ui.adapter.MainAdapter
import com.prilavo.manyi.ui.fragment.MainFragment
import com.prilavo.manyi.ui.fragment.PlanManagerFragment
import com.prilavo.manyi.view.BaseView
import com.prilavo.manyi.view.IUserView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.app_activity_main.*

import okhttp3.MediaType
import okhttp3.RequestBody

import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment

/**
 * 主界面
 */
class MainActivity : MvpActivity<IUserView, UserPresenterImpl>(), IUserView {
    /**
     * Holds the logout request so onDestroy can dispose it if it is still pending.
     */
    private var logoutSubscription: Disposable? = null
    /**
     * Tab titles, indexed by tab position; getTabView reads them, so they must be set before the
     * tabs are built.
     */
    private var fragmentTitles: Array<String>? = null
    private var mMainAdapter: MainAdapter? = null
    /**
     * Time of the last Back press that showed the exit toast; starting at 0 means the first press
     * can never exit.
     */
    private var firstTouchTime: Long = 0
    /**
     * The presenter gets this activity as its view, so its results come back through the IUserView
     * overrides below.
     */
    override fun createPresenter(baseView: BaseView): UserPresenterImpl =UserPresenterImpl(this)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_main)
        initView()
        // The subscriber re-fetches the user on login or profile edit and resets the avatar to the
        // default drawable on logout, including the Logoutevent that logout() posts itself.
        busSubscription = RxBus.get().toFlowable()
                .map { any -> any }
                .subscribe { any ->
                    if(any is LoginEvent){
                        this.mPresenter.getUserPresenter(this)
                    }else if(any is ModifyEvent){
                        this.mPresenter.getUserPresenter(this)
                    }else if(any is Logoutevent){
                        Glide.with(this@MainActivity)
                                .load(R.drawable.me)
                                .into(iv_head)
                    }
                }


        // On a cold start with a stored login, the profile is fetched at once so the avatar and
        // cached fields are filled.
        if(SharedPreferencedUtils.getBoolean(this, Constans.IS_LOGIN,false))
            this.mPresenter.getUserPresenter(this)
    }

    private fun initView() {

        this. fragmentTitles= arrayOf(resources.getString(R.string.app_main_page),resources.getString(R.string.app_plan_manager))

        // The two fragments are added in the same order as fragmentTitles, so page index, tab
        // index and title index line up.
        mMainAdapter = MainAdapter(supportFragmentManager)
        mMainAdapter!!.addFragment(MainFragment(),"MainFragment")
        mMainAdapter!!.addFragment(PlanManagerFragment(),"PlanManagerFragment")

        viewpager.setScanScroll(false)
        viewpager.adapter=mMainAdapter
        viewpager.currentItem=0
        // With only two pages, a limit of 2 keeps both fragments alive when switching.
        viewpager.offscreenPageLimit = 2
        tabbar.setupWithViewPager(viewpager,true)
        // tabCount equals the adapter's page count, here 2. Since currentItem is 0, tab 0 gets the
        // selected style (black, 9 dip converted by DisplayUtils) and tab 1 the unselected one
        // (light silver, 7 dip).
        for (i in 0 until tabbar.tabCount){
            // The cast throws if getTabAt returns null, which cannot happen for an index below
            // tabCount.
            val tab = tabbar.getTabAt(i) as TabLayout.Tab
            val itemText = getTabView(i) as TextView
            if(tab.isSelected){
                itemText.setTextColor(ContextCompat.getColor(this,R.color.colorBlack))
                itemText.textSize= DisplayUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,9F,resources.displayMetrics)
                itemText.typeface =Typeface.defaultFromStyle(Typeface.BOLD)
            }else{
                itemText.setTextColor(ContextCompat.getColor(this,R.color.colorLightSilver))
                itemText.textSize=DisplayUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7F,resources.displayMetrics)
                itemText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            }
            tab.customView=itemText

        }
        tabbar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
                //Tab被主动重新选择(此刻的tab就是当前tab)时被调用
                Log.i("main","Reselected")
            }

            // Restores the unselected look on the tab being left; tabs without a TextView custom
            // view are skipped.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Log.i("main","Unselect")
                val itemText=tab!!.customView
                if(itemText is TextView){
                    itemText.setTextColor(ContextCompat.getColor(this@MainActivity,R.color.colorLightSilver))
                    itemText.textSize=
                            DisplayUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7F,resources.displayMetrics)
                    itemText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }

            }

            // The page switch and the selected styling only happen when logged in. When logged
            // out, choosing tab 1 opens LoginActivity instead, and choosing tab 0 does nothing but
            // log.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.i("main","select"+tab!!.position)
                if(SharedPreferencedUtils.getBoolean(this@MainActivity, Constans.IS_LOGIN,false)){
                    viewpager.currentItem=tab.position
                    val  itemText=tab.customView
                    if(itemText is TextView){
                        itemText.setTextColor(ContextCompat.getColor(this@MainActivity,R.color.colorBlack))
                        itemText.textSize=DisplayUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,9F,resources.displayMetrics)
                        itemText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }
                if(tab.position==1&&!SharedPreferencedUtils.getBoolean(this@MainActivity, Constans.IS_LOGIN,false)){
                    startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                }

            }
        })
        iv_menu.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A new bottom dialog is built on each click. bindView runs on its inflated
                // layout, so the login flag is read again every time the menu opens.
                val fragment : BottomDialogFragment= BottomDialogFragment()
                fragment!!.setFragmentManager(supportFragmentManager)
                fragment!!.setViewListener(object :BottomDialogFragment.ViewListener{
                   override fun bindView(v: View?) {
                       val txt_logout=v!!.findViewById<View>(R.id.txt_logout) as TextView
                       val txt_bind=v!!.findViewById<View>(R.id.txt_bind) as TextView
                       val txt_about=v!!.findViewById<View>(R.id.txt_about) as TextView
                       // One row serves both actions: logged in, it reads as logout and calls
                       // logout(); logged out, it reads as login/register and opens LoginActivity.
                       txt_logout!!.text=if(SharedPreferencedUtils.getBoolean(this@MainActivity,Constans.IS_LOGIN,false))
                           getString(R.string.app_loginout)else getString(R.string.app_login_register)
                       if(SharedPreferencedUtils.getBoolean(this@MainActivity, Constans.IS_LOGIN,false)){
                           txt_logout!!.setOnClickListener(object :View.OnClickListener{
                               override fun onClick(v: View?) {
                                   logout()
                                   fragment.dismissDialogFragment()
                               }
                           })
                       }else{
                           txt_logout!!.setOnClickListener(object :View.OnClickListener{
                               override fun onClick(v: View?) {
                                   fragment!!.dismissDialogFragment()
                                   startActivity(Intent(this@MainActivity,LoginActivity::class.java))
                               }
                           })
                       }

                       // The card binding entry is only shown to a logged-in user.
                       txt_bind!!.visibility=if(SharedPreferencedUtils.getBoolean(this@MainActivity, Constans.IS_LOGIN,false))
                          View.VISIBLE else View.GONE
                       txt_bind!!.setOnClickListener(object :View.OnClickListener{
                           override fun onClick(v: View?) {
                               fragment!!.dismissDialogFragment()
                               startActivity(Intent(this@MainActivity,MyCardActivity::class.java))

                           }
                       })
                       txt_about!!.setOnClickListener(object :View.OnClickListener{
                           override fun onClick(v: View?) {
                               startActivity(Intent(this@MainActivity,AboutActivity::class.java))
                               fragment!!.dismissDialogFragment()
                           }
                       })
                   }

                })
                fragment!!.setLayoutRes(R.layout.bottom_dialog_layout)
                fragment!!.setDimAmount(0.5f)
                fragment!!.setTag("BottomDialog")
                fragment!!.setCancelOutside(true)
                fragment!!.show()


            }

        })
        // The avatar opens the user's own page when logged in and the login screen otherwise.
        iv_head.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(SharedPreferencedUtils.getBoolean(this@MainActivity, Constans.IS_LOGIN,false)){
                    startActivity(Intent(this@MainActivity,MineActivity::class.java))

                }else{
                    startActivity(Intent(this@MainActivity,LoginActivity::class.java))

                }
            }

        })
    }
    /**
     * Sends the stored token as a JSON LogoutInfo body, built with Gson and the MEDIA_TYPE content
     * type. The request runs on the IO scheduler and the result is handled on the main thread.
     */
    @SuppressLint("CheckResult")
    fun logout(){
        val token : String=SharedPreferencedUtils.getString(this, Constans.TOKEN)
        val logoutinfo = LogoutInfo(token)
        val json : String = Gson().toJson(logoutinfo)
        val body : RequestBody = RequestBody.create(MediaType.parse(Constans.MEDIA_TYPE), json)
        var resApi=ManYiResApi.getInstance().resApi
        logoutSubscription = resApi!!.logout(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({data : ResponseData<Boolean>->
                    if(data.status==0){
                        SharedPreferencedUtils.setString(this@MainActivity, Constans.TOKEN,"")
                        SharedPreferencedUtils.setBoolean(this@MainActivity, Constans.IS_LOGIN,false)
                        Glide.with(this)
                                .load(R.drawable.me)
                                .into(iv_head)
                        RxBus.get().post(Logoutevent())
                    }else{
                        Toast.makeText(this@MainActivity,data.msg,Toast.LENGTH_SHORT).show()
                    }
                },{e: Throwable->
                    Toast.makeText(this@MainActivity,e.toString(),Toast.LENGTH_SHORT).show()
                })


    }

    /**
     * Loads the avatar cropped to a circle with a placeholder while loading, then caches balance,
     * mobile, card version, ICCID and VoIP credentials in shared preferences for other screens.
     */
    override fun getUserInfo(userEntity: UserEntity) {
        val options : RequestOptions = RequestOptions().centerCrop().circleCrop().placeholder(R.drawable.me1)
        Glide.with(this)
                .load(userEntity.head_thumb_url)
                .apply(options)
                .into(iv_head)
        SharedPreferencedUtils.setInteger(this,Constans.BALANCE,userEntity.balance)
        SharedPreferencedUtils.setString(this,Constans.MOBILE,userEntity.mobile)
        SharedPreferencedUtils.setInteger(this,Constans.CARD_VERSION,userEntity.card_version)
        SharedPreferencedUtils.setString(this,Constans.ICCID,userEntity.iccid)
        SharedPreferencedUtils.setString(this,Constans.VOIPNAME,userEntity.voip_username)
        SharedPreferencedUtils.setString(this,Constans.VOIPPASS,userEntity.voip_password)
        SharedPreferencedUtils.setString(this,Constans.VOIPDOMAIN,userEntity.voip_domain)
        //发送统一刷新消息(刷新套餐)
        RxBus.get().post(RefreshPlanevent())
        // A VoIP account is only created when a username is present; an empty or null username
        // skips the call.
        if(!TextUtils.isEmpty(userEntity.voip_username)) {
            MyPjSua.getInstance().createAccount(userEntity.voip_username, userEntity.voip_password, userEntity.voip_domain)
        }
        // The message count is requested last, after the profile is handled.
        this.mPresenter.getUserMessage(this)


    }

    override fun getUserMessage(num: MessageNumEntity) {

    }


    /**
     * Only the not-logged-in message is handled, by comparing it to that exact string resource. It
     * clears the session like a successful logout but posts no Logoutevent. Any other error text
     * is dropped.
     */
    override fun showErrorMessage(errorMessage: String) {
        if(errorMessage==getString(R.string.app_user_not_login)) {

            SharedPreferencedUtils.setString(this, Constans.TOKEN, "")
            SharedPreferencedUtils.setBoolean(this, Constans.IS_LOGIN, false)
            Glide.with(this)
                    .load(R.drawable.me)
                    .into(iv_head)
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Back is consumed here; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?):Boolean{
        // Back is only passed on when the previous press was under 2000 ms ago. For example, a
        // press at t shows the toast and records t. A second press at t+1500 gives 1500 < 2000 and
        // leaves the screen, while one at t+2500 shows the toast again and records the new time.
        when(keyCode){
            KeyEvent.KEYCODE_BACK ->{
                if(System.currentTimeMillis()-firstTouchTime<2000){
                  super.onBackPressed()
                }else{
                    Toast.makeText(this,getString(R.string.app_sure_back),Toast.LENGTH_SHORT).show()
                    firstTouchTime=System.currentTimeMillis()
                }
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        // Reached only for Back, so every Back press is consumed here, whether or not it exits.
        return true
    }

    @SuppressLint("InflateParams")
    private fun getTabView(position: Int): View {
        // Inflated with no parent, because the view becomes a tab's custom view; this is why
        // InflateParams is suppressed.
        val view = LayoutInflater.from(this).inflate(R.layout.app_activity_tab_layout, null)

        val item_tv = view.findViewById(R.id.tab_item_textview) as TextView
        // The position must be below the size of fragmentTitles (2), or this throws.
        item_tv.text = fragmentTitles!![position]


        return view
    }

    override fun onDestroy() {
        // Disposing cancels a pending logout so its callbacks no longer touch this activity's
        // views.
        logoutSubscription?.dispose()
        super.onDestroy()
    }
}
