// Stand-in for the camera code scanner (a device): the code is typed instead of scanned.
package com.prilavo.manyi.ui.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.prilavo.manyi.R
import com.prilavo.manyi.ui.activity.BaseActivity

/**
 * Stand-in for the code scanner BindCardActivity starts (SCAN_REQUESCODE): the camera is a device
 * this build has no use of, so the screen is an EditText and a button, and the typed text comes
 * back with RESULT_OK as the String extra "result", as a scan's would.
 */
class CaptureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = EditText(this)
        val sure = Button(this)
        sure.text = getString(R.string.app_sure)
        sure.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("result", input.text.toString()))
            finish()
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.fitsSystemWindows = true
        layout.addView(input)
        layout.addView(sure)
        setContentView(layout)
    }
}
