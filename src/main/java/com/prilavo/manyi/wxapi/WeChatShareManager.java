/*
 * Shares web pages to WeChat through the SDK's message request. getInstance lazily keeps one
 * manager, and its constructor creates and registers the API object. Callers get a ShareContent
 * from getShareContentWebpag and pass it, with a scene value, to shareByWeChat. shareByWeChat
 * dispatches on the content's share way. shareWebPage then packs the page URL, title, description
 * and a 150-pixel PNG thumbnail into a request sent through the same API object.
 */
package com.prilavo.manyi.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.prilavo.manyi.comment.Constans;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShareManager {
  /**
   * Thumbnail width and height in pixels; the picture is stretched to a 150x150 square whatever
   * its aspect ratio.
   */
  private static final int THUMB_SIZE = 150;
  /**
   * Share-way code returned by ShareContentWebpage and matched in shareByWeChat.
   */
  private static final int SHARE_WEB_PAGE = 2;

  private Context mContent;

  private static WeChatShareManager weChatShareManager;
  private IWXAPI mApi;
  /**
   * These values are meant to be passed as shareType and end up in the request's scene field.
   */
  public final int SHARE_TYPE_TALK = 0;
  public final int SHARE_TYPE_TIME_LINE = 1;

  public WeChatShareManager(Context context) {
    this.mContent = context;
    initWeChatShare(context);
  }

  public static WeChatShareManager getInstance(Context context) {
    // The context given on the first call is kept for the life of the singleton; later calls
    // ignore their argument.
    if (weChatShareManager == null) {
      weChatShareManager = new WeChatShareManager(context);
    }
    return weChatShareManager;
  }

  private void initWeChatShare(Context context) {
    if (mApi == null) {
      mApi = WXAPIFactory.createWXAPI(context, Constans.INSTANCE.getAPP_ID(), true);
    }
    mApi.registerApp(Constans.INSTANCE.getAPP_ID());
  }

  /**
   * 通过微信分享
   */
  public void shareByWeChat(ShareContent content, int shareType) {
    // Only SHARE_WEB_PAGE is handled; any other share way returns without sending anything.
    switch (content.getShareWay()) {
      case SHARE_WEB_PAGE:
        shareWebPage(content, shareType);
        break;
    }
  }

  private void shareWebPage(ShareContent content, int shareType) {
    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = content.getURL();
    WXMediaMessage msg = new WXMediaMessage(webPage);
    msg.title = content.getTitle();
    msg.description = content.getContent();
    Bitmap picture = content.getPicture();
    // A missing picture shows a toast, but the request is still sent, just without thumbData.
    if (picture == null) {
      Toast.makeText(mContent, "图片不能为空", Toast.LENGTH_SHORT).show();
    } else {
      Bitmap bitmap = Bitmap.createScaledBitmap(picture, THUMB_SIZE, THUMB_SIZE,
          true);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument 100 has no effect on the output bytes.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
      msg.thumbData = output.toByteArray();
    }

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The transaction id is the type plus the current time in milliseconds, e.g. "webpage" at
    // 12345 ms gives "webpage12345", so the SDK response can be matched to this request.
    req.transaction = buildTransaction("webpage");
    req.message = msg;
    // Expected to be SHARE_TYPE_TALK (0) or SHARE_TYPE_TIME_LINE (1), which picks where the share
    // is posted.
    req.scene = shareType;
    mApi.sendReq(req);
  }

  //获取可分享的Content
  public ShareContent getShareContentWebpag(String title, String content, String url,
      Bitmap picResource) {
    // ShareContentWebpage is an inner class, so it needs this manager as its enclosing instance,
    // which this factory method supplies.
    return new ShareContentWebpage(title, content, url, picResource);
  }

  /**
   * 分享内容
   */
  public abstract class ShareContent {

    /**
     * The private constructor limits subclasses to classes nested inside WeChatShareManager.
     */
    private ShareContent() {
    }

    /**
     * Gets content.
     */
    protected abstract String getContent();

    /**
     * Gets title.
     */
    protected abstract String getTitle();

    /**
     * Gets URL.
     */
    protected abstract String getURL();

    protected abstract Bitmap getPicture();

    /**
     * Share type int.
     */
    protected abstract int getShareWay();
  }

  /**
   * ShareContentWebpage
   */
  public class ShareContentWebpage extends ShareContent {

    private String title;
    private String content;
    private String url;
    /**
     * Read by shareWebPage only to build the thumbnail; null skips the thumbnail rather than
     * stopping the share.
     */
    private Bitmap pictureResource;

    public ShareContentWebpage(String title, String content, String url, Bitmap picResource) {
      this.title = title;
      this.content = content;
      this.url = url;
      this.pictureResource = picResource;
    }

    @Override protected String getContent() {
      return content;
    }

    @Override protected String getTitle() {
      return title;
    }

    @Override protected String getURL() {
      return url;
    }

    @Override protected Bitmap getPicture() {
      return pictureResource;
    }

    @Override protected int getShareWay() {
      return SHARE_WEB_PAGE;
    }
  }

  private String buildTransaction(final String type) {
    // A null type yields just the millisecond timestamp.
    return type == null ? String.valueOf(System.currentTimeMillis())
        : type + System.currentTimeMillis();
  }
}
