/*
 * Drives the message, help document, share, customer service and overseas-answer flows under
 * Robolectric against the test server held in server. Each test starts from the home or profile
 * screen, clicks real views, and follows each started intent into the next screen with next. It
 * asserts through shadows of WebView, toasts, the clipboard and the content resolver. onHome and
 * home are package-visible static helpers that open the home screen and reach a block on it.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

/** J22 messages, J23 help docs, J24 share pages, J29 customer service, J30 overseas answering. */
public class MessageJobsTest extends SignedInBase {

    /** The home page once its blocks are laid out, and the view with the given id on it. */
    static View onHome(Activity main, int id) throws Exception {
        // RecyclerView rows only exist after a layout pass, so each poll measures and lays out the
        // whole window at a fixed 1080 by 4000 size before searching; the tall height keeps lower
        // blocks inside the laid-out area.
        View root = main.getWindow().getDecorView();
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return root.findViewById(id) != null;
        });
        return root.findViewById(id);
    }

    /**
     * A fresh home screen taken through create, start and resume; it is signed in only if the test
     * called signIn first.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void j22MessagesOpenDetailPagesWithLoadMoreOrService() throws Exception {
        signIn();
        // Adds ten copies of the first notice with ids 100 to 109, so the first message's detail
        // list has more than one page: its first page must count exactly 10 rows, and loadMore is
        // then given 12 as the count to reach.
        JsonArray notices = server.store.catalog.getAsJsonArray("messages").get(0).getAsJsonObject().getAsJsonArray("items");
        for (int i = 0; i < 10; i++) {
            JsonObject more = notices.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", 100 + i);
            notices.add(more);
        }
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.tv_message).performClick();
        MessageActivity messages = next(mine, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_message);
        row(list, 0).findViewById(R.id.cl_wrap).performClick();
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        RecyclerView pages = detail.findViewById(R.id.rv_message_detail);
        row(pages, 9);
        assertEquals(10, pages.getAdapter().getItemCount());
        loadMore(detail.findViewById(R.id.sl_wrap), pages, 12);

        // In the same list, the third message opens customer service instead of a detail page.
        row(list, 2).findViewById(R.id.cl_wrap).performClick();
        next(messages, ServiceActivity.class);
    }

    @Test
    public void j23HelpDocPictureIsSavedToTheGallery() throws Exception {
        MainActivity main = home();
        onHome(main, R.id.txt_use_intro).performClick();
        HelpDocActivity docs = next(main, HelpDocActivity.class);
        row(docs.findViewById(R.id.recycler), 1).performClick();
        HelpDetailActivity detail = next(docs, HelpDetailActivity.class);
        // The save button is pressed only after the picture has loaded into getMBitmap and both
        // storage permissions are granted; the success toast plus an insert into the external
        // images table show it went to the gallery.
        waitFor(() -> detail.getMBitmap() != null);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.txt_save).performClick();
        assertEquals(detail.getString(R.string.app_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j24SharePageOpensTheShareSheet() throws Exception {
        signIn();
        // the WeChat app, signed as the WeChat SDK checks
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);

        MainActivity main = home();
        onHome(main, R.id.txt_invitation).performClick();
        LevelManagerActivity card = next(main, LevelManagerActivity.class);
        // Takes the first token in the store; both embedded pages are expected to carry it as a
        // ?token= query.
        String token = "?token=" + server.store.tokens.keySet().iterator().next();
        assertEquals(Constans.INSTANCE.getSHARE_MONEY_URL() + token, shadowOf((WebView) card.findViewById(R.id.webview)).getLastLoadedUrl());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.txt_money).performClick();
        LevelManagerActivity earnings = next(mine, LevelManagerActivity.class);
        assertEquals(Constans.INSTANCE.getSHARE_URL() + token, shadowOf((WebView) earnings.findViewById(R.id.webview)).getLastLoadedUrl());

        mine.findViewById(R.id.txt_share).performClick();
        LevelManagerActivity page = next(mine, LevelManagerActivity.class);
        WebView web = page.findViewById(R.id.webview);
        String html;
        // Fetches the page the WebView was pointed at and cuts out the JSON its button passes:
        // from just after "JSON.stringify(", which is 15 characters long, up to the closing
        // "))'>".
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // the page's button: jsObject.share(JSON.stringify({...}))
        String json = html.substring(html.indexOf("JSON.stringify(") + 15, html.indexOf("))'>"));
        // The bridge object the page registered as jsObject is called directly, as the button's
        // onclick would call it.
        LevelManagerActivity.ManYiJs js = (LevelManagerActivity.ManYiJs) shadowOf(web).getJavascriptInterface("jsObject");
        // each button with the WeChat scene it sends (friend 0, moments 1), -1 for none
        int[][] buttons = {{R.id.copy_line, -1}, {R.id.share_to_friends, 0}, {R.id.share_to_line, 1}, {R.id.txt_line, -1}};
        for (int[] button : buttons) {
            // Share is called again on every pass, so a BottomDialog is waited for and shown
            // afresh for each button.
            js.share(json);
            waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null);
            page.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView().findViewById(button[0]).performClick();
            // Idling the main looper runs the work the click posted before any started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // Buttons marked -1 send nothing to WeChat; the copy result and the last button's
            // queued intent are checked after the loop.
            if (button[1] < 0) continue;
            Intent toWeChat = shadowOf(page).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            assertEquals(button[1], toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        }
        // The copy button puts the share-money URL on the clipboard without the token.
        assertEquals(Constans.INSTANCE.getSHARE_MONEY_URL(), ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertTrue(shadowOf(page).getNextStartedActivity().getData().toString().startsWith("line://msg/text/"));
    }

    @Test
    public void j29ServiceTileOpensCustomerService() throws Exception {
        MainActivity main = home();
        onHome(main, R.id.txt_service).performClick();
        ServiceActivity service = next(main, ServiceActivity.class);
        // The page must load the service URL exactly, and fetching that URL from the test server
        // must return text containing the online customer service heading.
        String url = shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(Constans.INSTANCE.getSERVICE(), url);
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("在线客服"));
    }

    @Test
    public void j30OverseasAnsweringTileOnlySaysNotOpen() throws Exception {
        MainActivity main = home();
        // The overseas answer tile only shows a toast; null from getNextStartedActivity proves no
        // screen was opened.
        onHome(main, R.id.txt_aboard_answer).performClick();
        assertEquals(main.getString(R.string.app_not_opened), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
