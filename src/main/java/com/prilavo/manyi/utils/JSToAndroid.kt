package com.prilavo.manyi.utils

import android.app.Activity
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.prilavo.manyi.R

/**
 * The JS bridge ("ManYi") of the card-payment page: when the payment ends the page calls
 * ManYi.payResult(success); the outcome is shown and the payment page closes. The order kind
 * (VisaPayActivity.RECHARGE, BUYCARD, BUYPLAN) makes no difference to that.
 */
class JSToAndroid(private val activity: Activity, type: Int) {

    @JavascriptInterface
    fun payResult(success: Boolean) {
        activity.runOnUiThread {
            Toast.makeText(activity, if (success) R.string.app_pay_success else R.string.app_fail, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
