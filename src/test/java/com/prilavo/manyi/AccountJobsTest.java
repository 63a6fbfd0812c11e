/*
 * Drives the account screens end to end under Robolectric, against the stub server inherited from
 * SignedInBase. Each test builds the first activity, types and clicks by view id, and follows
 * started screens with next. It then checks both the screens and server.store. SMS codes are read
 * straight from the store, and WeChat replies are faked by building the intent WXEntryActivity
 * receives. The screens' network and RxJava work completes asynchronously, so steps are awaited
 * with waitFor. The static helpers are shared with AccountRulesTest.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.library.utils.SharedPreferencedUtils;
import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.*;
import com.prilavo.manyi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.RejectedExecutionException;

/** The account jobs, each from its screen as a user reaches it, against the stub server. */
public class AccountJobsTest extends SignedInBase {

    /**
     * Kotlin object reached from Java through INSTANCE. Its getters supply the preference keys and
     * app values used below.
     */
    static final Constans C = Constans.INSTANCE;
    /**
     * Used where a test registers a mobile during the test itself, unlike MOBILE, which signIn
     * registers.
     */
    static final String NEW_MOBILE = "13900139000";

    /**
     * The code screens' 60-second countdowns run on past the test: end them with it, so no tick lands in the next test.
     * Screens of ended tests still hear the app-wide RxBus; their timed work is refused from then on, quietly.
     */
    @After
    public void stopCountdowns() {
        endCountdowns();
    }

    static void endCountdowns() {
        // shutdown stops the executors carrying the countdown ticks, and start creates fresh ones
        // so the next test has working schedulers.
        Schedulers.shutdown();
        Schedulers.start();
        // Errors caused by RejectedExecutionException come from old screens submitting work to a
        // stopped executor, and are swallowed. Every other error goes to the thread's uncaught
        // handler, so real failures still surface.
        RxJavaPlugins.setErrorHandler(e -> {
            if (!(e.getCause() instanceof RejectedExecutionException))
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        });
    }

    static String token(Context app) {
        return SharedPreferencedUtils.getString(app, C.getTOKEN());
    }

    static boolean loggedIn(Context app) {
        return SharedPreferencedUtils.getBoolean(app, C.getIS_LOGIN(), false);
    }

    /** MOBILE registered through the server, with no login stored on the device. */
    void registeredButLoggedOut() throws Exception {
        // signIn registers MOBILE and logs in. Clearing the token and the flag afterwards leaves
        // the account on the server but not on the device.
        signIn();
        SharedPreferencedUtils.setString(app, C.getTOKEN(), "");
        SharedPreferencedUtils.setBoolean(app, C.getIS_LOGIN(), false);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The SMS the server "sent": its latest code for this mobile and category. */
    String sms(String mobile, int category) throws Exception {
        // Codes are keyed by mobile and category joined with "|", for example "13900139000|1". The
        // wait covers the asynchronous request that issues the code.
        waitFor(() -> server.store.codes.containsKey(mobile + "|" + category));
        return server.store.codes.get(mobile + "|" + category);
    }

    /** A WeChat login with wxCode whose next screen verifies the mobile by its SMS code; that screen, once it has closed. */
    private AuthMobileActivity weChatLogInWithMobile(String wxCode, String mobile, int smsCategory) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_wx_login);
        // The state "wechat_login" answers a login request. j20 passes "wechat_bind" instead when
        // binding from personal settings.
        wechatAnswers("wechat_login", wxCode);
        waitFor(login::isFinishing);
        // After WeChat answers, the login screen hands over to AuthMobileActivity to confirm a
        // mobile.
        AuthMobileActivity auth = next(login, AuthMobileActivity.class);
        type(auth, R.id.edi_wechat_mobile, mobile);
        // Requests the SMS code, which sms then reads from the store.
        click(auth, R.id.txt_wechat_code);
        type(auth, R.id.edi_wechat_code, sms(mobile, smsCategory));
        click(auth, R.id.txt_wechat_next);
        waitFor(auth::isFinishing);
        return auth;
    }

    /** WeChat's answer to a SendAuth request, as the WeChat app delivers it to this app's WXEntryActivity. */
    static void wechatAnswers(String state, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = code;
        Bundle bundle = new Bundle();
        // The response travels as the intent's bundle extras, alongside the message extras of an
        // intent sent by the WeChat app.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + C.getAPP_ID();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // Building and setting up the activity delivers the intent as a real launch would. Waiting
        // for it to finish lets its handling complete.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        waitFor(entry::isFinishing);
    }

    /**
     * Registers NEW_MOBILE with a category-1 code, then checks the stored password, that the saved
     * token maps to the new user, and the login flag.
     */
    @Test
    public void j1RegisterThenBindCardOrGoHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.edi_mobile, NEW_MOBILE);
        click(register, R.id.txt_code);
        type(register, R.id.edi_code, sms(NEW_MOBILE, 1));
        type(register, R.id.edi_psw, "secret1");
        click(register, R.id.txt_next);
        waitFor(register::isFinishing);
        Store.User user = server.store.userByMobile(NEW_MOBILE);
        assertEquals("secret1", user.password);
        // server.store.tokens maps a token to its user id. The cast unboxes it so the numeric
        // assertEquals is used.
        assertEquals(user.id, (int) server.store.tokens.get(token(app)));
        assertTrue(loggedIn(app));

        // Register only started the success screen. Robolectric does not launch started
        // activities, so the test builds it from that intent.
        Intent success = shadowOf(register).getNextStartedActivity();
        RegisterSuccessActivity first = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        click(first, R.id.bind_mayi_card);
        next(first, BindCardActivity.class);
        // Built a second time from the same intent so the other choice, skipping to home, can also
        // be tried.
        RegisterSuccessActivity second = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        click(second, R.id.skip);
        next(second, MainActivity.class);
    }

    /**
     * Starts logged out and reaches login through the home screen's avatar.
     */
    @Test
    public void j2LogInWithPasswordFromTheHomeAvatar() throws Exception {
        registeredButLoggedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_head);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edi_mobile, MOBILE);
        type(login, R.id.edi_psw, "secret1");
        click(login, R.id.txt_next);
        waitFor(login::isFinishing);
        assertTrue(loggedIn(app));
        assertEquals(server.store.userByMobile(MOBILE).id, (int) server.store.tokens.get(token(app)));
        // the home screen, told of the login, loads the account
        int balance = server.store.userByMobile(MOBILE).balance;
        // The default of -1 keeps the wait going until the balance has been written.
        waitFor(() -> SharedPreferencedUtils.getInteger(app, C.getBALANCE(), -1) == balance);
    }

    @Test
    public void j3WeChatLogInNewUserSetsPasswordThenSameWeChatIsKnown() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // NEW_MOBILE is unknown to the server, so after the code check the flow asks for a
        // password.
        AuthMobileActivity auth = weChatLogInWithMobile("wxcode1", NEW_MOBILE, 1);
        SetPasswordActivity setPassword = next(auth, SetPasswordActivity.class);
        type(setPassword, R.id.edi_password, "secret2");
        click(setPassword, R.id.next_step);
        waitFor(setPassword::isFinishing);
        Store.User user = server.store.userByMobile(NEW_MOBILE);
        // The stub stores the openid as "wx_" plus the WeChat code, so "wxcode1" becomes
        // "wx_wxcode1".
        assertEquals("wx_wxcode1", user.openid);
        assertEquals("secret2", user.password);
        assertEquals(user.id, (int) server.store.tokens.get(token(app)));

        // Only the token is cleared, so the second WeChat login with the same code must find the
        // user by openid.
        SharedPreferencedUtils.setString(app, C.getTOKEN(), "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.txt_wx_login);
        wechatAnswers("wechat_login", "wxcode1");
        waitFor(again::isFinishing);
        assertEquals(user.id, (int) server.store.tokens.get(token(app)));
        // No next screen is started, because a known WeChat account logs straight in.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void j3WeChatLogInBindsAnExistingMobile() throws Exception {
        registeredButLoggedOut();
        // Category 2 is the SMS category this flow uses for a mobile that is already registered.
        // The openid is bound to that existing user.
        weChatLogInWithMobile("wxcode2", MOBILE, 2);
        Store.User user = server.store.userByMobile(MOBILE);
        assertEquals("wx_wxcode2", user.openid);
        assertEquals(user.id, (int) server.store.tokens.get(token(app)));
        assertTrue(loggedIn(app));
    }

    @Test
    public void j4ResetPasswordThenGoHome() throws Exception {
        registeredButLoggedOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On the login screen, txt_right_title opens password recovery.
        click(login, R.id.txt_right_title);
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        type(find, R.id.edi_reset_mobile, MOBILE);
        click(find, R.id.txt_reset_code);
        // The reset flow's code comes under category 3.
        type(find, R.id.edi_reset_code, sms(MOBILE, 3));
        click(find, R.id.txt_reset_next);
        waitFor(find::isFinishing);
        ResetPasswordActivity reset = next(find, ResetPasswordActivity.class);
        type(reset, R.id.edi_new_psw, "newpw6");
        click(reset, R.id.txt_new_next);
        waitFor(reset::isFinishing);
        assertEquals("newpw6", server.store.userByMobile(MOBILE).password);
        assertEquals(app.getString(R.string.app_reset_psw_success), ShadowToast.getTextOfLatestToast());
        next(reset, MainActivity.class);
        // Resetting opens the home screen but leaves the device logged out.
        assertFalse(loggedIn(app));
    }

    @Test
    public void j5LogOutFromTheHomeMenu() throws Exception {
        signIn();
        String token = token(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_menu);
        // The menu is a dialog that appears asynchronously, so the test waits for it before
        // clicking inside it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout).performClick();
        waitFor(() -> !loggedIn(app));
        assertEquals("", token(app));
        // Logout must both empty the local token and remove it from the server's token store.
        assertFalse(server.store.tokens.containsKey(token));
    }

    @Test
    public void j5LogOutFromTheAccountPage() throws Exception {
        signIn();
        String token = token(app);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.txt_login_out);
        waitFor(mine::isFinishing);
        assertFalse(loggedIn(app));
        assertFalse(server.store.tokens.containsKey(token));
    }

    /**
     * First the server refuses because its token store has been emptied, then the request fails
     * because the server is stopped. Each time the loading dialog must close with a message, and
     * the page stays open.
     */
    @Test
    public void aLogoutTheServerRefusesOrThatFailsClosesTheLoadingAndSaysWhy() throws Exception {
        signIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Waits for the page's own account load so that its toast and dialog don't mix with the
        // logout's.
        waitFor(() -> text(mine, R.id.txt_mobile).length() > 0);
        server.store.tokens.clear();
        click(mine, R.id.txt_login_out);
        // The server's refusal text itself is what the toast shows.
        waitFor(() -> ShadowToast.showedToast("用户未登录"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.stop();
        click(mine, R.id.txt_login_out);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A failed connection shows its exception text, so the toast contains "Exception".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
        assertFalse(mine.isFinishing());
    }

    @Test
    public void j18AccountPageShowsTheUserAndUnreadMessages() throws Exception {
        signIn();
        Store.User user = server.store.userByMobile(MOBILE);
        // The nickname is set on the server user, so the page can only show it by loading the
        // account.
        user.nickname = "旅行者";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_head);
        MineActivity mine = next(main, MineActivity.class);
        waitFor(() -> text(mine, R.id.tv_message).length() > 0);
        assertEquals("旅行者", text(mine, R.id.txt_user_name));
        // Spaces are stripped because the page shows the mobile split into groups.
        assertEquals(MOBILE, text(mine, R.id.txt_mobile).replace(" ", ""));
        // The balance is stored in hundredths: 1234 is expected to show as text ending in "12.34".
        assertTrue(text(mine, R.id.txt_balance).endsWith(String.format("%.2f", user.balance / 100.0)));
        assertEquals(app.getString(R.string.app_my_not_bind), text(mine, R.id.txt_card_num));
        int unread = 0;
        // The expected unread count is the number of items summed over every message group in the
        // catalog.
        for (JsonElement group : server.store.catalog.getAsJsonArray("messages")) unread += group.getAsJsonObject().getAsJsonArray("items").size();
        assertTrue(text(mine, R.id.tv_message).contains(String.format(app.getString(R.string.app_user_message_num), unread)));
    }

    @Test
    public void j20BindWeChatFromPersonalSettings() throws Exception {
        signIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        waitFor(() -> text(mine, R.id.txt_mobile).length() > 0);
        click(mine, R.id.txt_right_title);
        PersonSetActivity set = next(mine, PersonSetActivity.class);
        assertEquals(app.getString(R.string.app_not_bind), text(set, R.id.txt_bind_status));
        click(set, R.id.txt_bind_status);
        wechatAnswers("wechat_bind", "wxcode3");
        waitFor(() -> text(set, R.id.txt_bind_status).equals(app.getString(R.string.app_had_bind)));
        assertEquals("wx_wxcode3", server.store.userByMobile(MOBILE).openid);
        // Advancing the main looper lets that timed end run inside this test rather than after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the screen's own timed end of its spinner
    }

    @Test
    public void j27AboutAndPolicyFromTheHomeMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_menu);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_about).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        assertTrue(text(about, R.id.txt_version).startsWith(about.getString(R.string.app_version)));
        click(about, R.id.txt_policy);
        PolicyActivity policy = next(about, PolicyActivity.class);
        String url = shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl();
        // The policy page loads the POLICY address with LANGUAGE appended.
        assertEquals(C.getPOLICY() + C.getLANGUAGE(), url);
        // The same URL is fetched from the stub server to prove the page is actually served.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // The \A delimiter makes next() return the whole body at once.
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("隐私政策"));
    }

    @Test
    public void j28CountryCodePickedOnceFeedsLoginRegisterAndReset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // All three screens are built before the pick, so the new code must reach screens that are
        // already open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        click(login, R.id.txt_country_code);
        CountryCodeActivity picker = next(login, CountryCodeActivity.class);
        // Row 1 is picked, and its code must differ from "86", so the change can be seen.
        View row = row((RecyclerView) picker.findViewById(R.id.country_recycler), 1);
        String code = ((TextView) row.findViewById(R.id.txt_country_code)).getText().toString();
        assertFalse("86".equals(code));
        row.performClick();
        waitFor(() -> text(login, R.id.txt_country_code).equals("+" + code));
        assertTrue(picker.isFinishing());
        assertEquals("+" + code, text(register, R.id.txt_country_code));
        assertEquals("+" + code, text(find, R.id.txt_reset_country_code));
        type(login, R.id.edi_mobile, MOBILE);
        click(login, R.id.txt_next);
        // The pick is saved to preferences by the time login is pressed. The final wait lets the
        // login attempt's toast land before the test ends.
        assertEquals(code, SharedPreferencedUtils.getString(app, C.getCOUNTRYCODE()));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
