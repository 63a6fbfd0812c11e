/*
 * Receives WeChat's payment callbacks. onCreate and onNewIntent hand the launching intent to the
 * WeChat API, which calls back onResp. A pay response posts WxPayResultEvent on RxBus without any
 * outcome in it, and every response closes the screen. An intent the API cannot handle closes it
 * at once.
 */
package com.prilavo.manyi.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.event.WxPayResultEvent;
import com.prilavo.manyi.library.utils.rxUtils.RxBus;
import com.prilavo.manyi.ui.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat delivers payment results here. Whatever the outcome, WxPayResultEvent is posted and the
 * paying screen asks the server for the order's result.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

  private IWXAPI api;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WXAPIFactory.createWXAPI(this, Constans.INSTANCE.getAPP_ID(), true);
    if (!api.handleIntent(getIntent(), this)) {
      finish();
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new intent is stored so that getIntent matches the intent being handled.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override public void onReq(BaseReq baseReq) {

  }

  @Override public void onResp(BaseResp baseResp) {
    if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      RxBus.get().post(new WxPayResultEvent());
    }
    finish();
  }
}
