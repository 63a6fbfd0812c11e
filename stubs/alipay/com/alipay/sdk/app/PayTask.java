// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing that cannot complete here; pay always answers the SDK's "user cancelled" result (resultStatus 6001), never paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
