/*
 * Shows the splash layout for three seconds, then opens MainActivity and removes itself from the
 * back stack.
 */
package com.prilavo.manyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import com.prilavo.manyi.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {
    private var delay: Disposable? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_layout)

        // The timer runs off the main thread and is moved back to it before starting the next
        // activity; the Disposable is kept so the timer can be cancelled.
        delay = Observable.just(this)
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SplashActivity> {
                    startActivity(Intent(it, MainActivity::class.java))
                    finish()
                })
    }

    override fun onDestroy() {
        // Cancelling here stops a pending timer from launching MainActivity after this screen has
        // already been destroyed, for example when the user leaves early.
        delay?.dispose()
        super.onDestroy()
    }
}
