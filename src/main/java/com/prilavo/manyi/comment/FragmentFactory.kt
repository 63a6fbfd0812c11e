/*
 * Keeps one shared factory that builds a new fragment for each call, chosen by a string key.
 */
package com.prilavo.manyi.comment

import android.support.v4.app.Fragment
import com.prilavo.manyi.ui.fragment.MainFragment

class FragmentFactory private constructor() {

    private object SingletonHolder {
        val holder = FragmentFactory()
    }

    companion object {
        val instance = SingletonHolder.holder
    }

    fun addFragment(fragment: String): Fragment? {
        // Only the exact key "mainFragment" matches, so any other key, including a case variant,
        // returns null.
        when (fragment) {
            "mainFragment" -> return MainFragment()
            else -> return null
        }
    }
}
