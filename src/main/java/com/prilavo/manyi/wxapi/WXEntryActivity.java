/*
 * Receives callbacks from the WeChat SDK, turns them into app actions, then closes itself.
 * onCreate builds and registers the API object with the app id. onNewIntent and onActivityResult
 * reuse that same api field to route later intents into onResp. A successful sign-in or bind is
 * forwarded as a local broadcast carrying the authorization code. Cancellations, denials and share
 * results only show a toast. Each matched branch calls finish, so the activity lasts only as long
 * as one response.
 */
package com.prilavo.manyi.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.ui.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

  /**
   * Set in onCreate; onActivityResult and onNewIntent rely on onCreate having run first.
   */
  private IWXAPI api;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WXAPIFactory.createWXAPI(this, Constans.INSTANCE.getAPP_ID(), true);
    api.registerApp(Constans.INSTANCE.getAPP_ID());
    try {
      // handleIntent returns false when the SDK does not process the intent, and the activity then
      // closes at once because there is no response to act on.
      if (!api.handleIntent(getIntent(), this)) {
        Log.d("WXEntryActivity", "参数不合法，未被SDK处理，退出");
        finish();
        return;
      }
    } catch (Exception e) {
      // An exception from handleIntent is only printed; finish is not called on this path.
      e.printStackTrace();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    api.handleIntent(data, this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls return this newest intent rather than the one that
    // first started the activity.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override public void onReq(BaseReq baseReq) {

  }

  @Override public void onResp(BaseResp baseResp) {
    // Auth responses carry back the state string set when the request was sent, which tells a
    // sign-in apart from an account bind; for any other state no branch runs and the activity
    // stays open.
    if (baseResp instanceof SendAuth.Resp) {
      final SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
      if ("wechat_login".equals(newResp.state)) {
        //授权结果 auth callback
        switch (newResp.errCode) {
          case BaseResp.ErrCode.ERR_USER_CANCEL:
            Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
            finish();
            return;
          case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Toast.makeText(this, "拒绝登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
          // Only the success case passes the code on; the other cases end the flow with a toast.
          case BaseResp.ErrCode.ERR_OK:
            Log.i("sssss", "wx");
            Intent intent = new Intent();
            intent.setAction("wxLogin");
            intent.putExtra("code", newResp.code);
            // The broadcast is local, so only receivers in this process registered for action
            // "wxLogin" get the code.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
            return;
          // Any error code not listed above is reported to the user as a cancelled sign-in.
          default:
            Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
      } else if (newResp.state.equals("wechat_bind")) {
        //授权结果 auth callback
        switch (newResp.errCode) {
          case BaseResp.ErrCode.ERR_USER_CANCEL:
            Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
            finish();
            return;
          case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Toast.makeText(this, "拒绝登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
          // Same flow as sign-in but on action "wxBind", so binding is handled by whichever
          // receiver listens for that action.
          case BaseResp.ErrCode.ERR_OK:
            Log.i("sssss", "wx");
            Intent intent = new Intent();
            intent.setAction("wxBind");
            intent.putExtra("code", newResp.code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
            return;
          default:
            Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
      }
    } else if (baseResp instanceof SendMessageToWX.Resp) {
      //分享
      switch (baseResp.errCode) {
        // Share results send no broadcast; the outcome is shown only as a toast before closing.
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
          finish();
          return;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
          Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
          finish();
          return;
        case BaseResp.ErrCode.ERR_OK:
          Log.i("sssss", "wx");
          Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
          finish();
          return;
        default:
          Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
          finish();
          return;
      }
    }
  }

}
