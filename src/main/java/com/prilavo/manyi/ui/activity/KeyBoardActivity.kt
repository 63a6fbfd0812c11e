package com.prilavo.manyi.ui.activity

import android.os.Bundle

import com.prilavo.manyi.ui.fragment.CallFragment

/**
 * 拨号: the home page's call tile; the whole screen is the dial pad, CallFragment.
 */
class KeyBoardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, CallFragment()).commit()
        }
    }
}
