package com.prilavo.manyi.ui.activity

import android.os.Bundle

import com.prilavo.manyi.ui.fragment.ContactFragment

/**
 * The contact picker CallFragment starts for a result. The list is ContactFragment, given this
 * intent's "contact" mode: in Constans.CALL_DIALOG mode a tapped contact is returned under
 * Constans.CONTACT (ContactAdapter does that).
 */
class ContactActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = ContactFragment.newInstance()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
