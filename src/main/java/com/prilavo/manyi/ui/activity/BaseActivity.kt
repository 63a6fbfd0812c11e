/*
 * Gives its subclasses transparent, dark-font system bars through ImmersionBar in onCreate. On
 * destroy it disposes of any RxBus subscription a subclass has stored in busSubscription.
 */
package com.prilavo.manyi.ui.activity

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.gyf.barlibrary.ImmersionBar
import com.prilavo.manyi.R
import io.reactivex.disposables.Disposable

open class BaseActivity : AppCompatActivity(){

    /** The screen's RxBus subscription, if it listens to the bus; it ends when the screen does. */
    var busSubscription: Disposable? = null

    /**
     * Null until onCreate assigns it the builder from ImmersionBar.with(this).
     */
    var mImmersionBar: ImmersionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this)
        // Only on API 24 and above is the navigation bar also set to white. Lower versions get
        // only dark navigation icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //透明状态栏，深色状态栏字体
            mImmersionBar!!.transparentStatusBar().statusBarDarkFont(true)
            //底部导航栏颜色
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init()
        } else {
            mImmersionBar!!.transparentStatusBar().statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .init()
        }
    }

    override fun onDestroy() {
        // Disposed before super. Nothing happens if no subscription was assigned.
        busSubscription?.dispose()
        super.onDestroy()
    }
}
