/*
 * Checks that the account screens and the stub server reject bad input. The cases are a too-short
 * mobile, codes of the wrong length, a wrong password, a taken mobile, a wrong code and an unknown
 * token. Each test asserts a toast, an unchanged store or no next screen. Static helpers and the
 * countdown cleanup come from AccountJobsTest. server, signIn, waitFor and next come from
 * SignedInBase.
 */
package com.prilavo.manyi;

import static com.prilavo.manyi.AccountJobsTest.C;
import static com.prilavo.manyi.AccountJobsTest.click;
import static com.prilavo.manyi.AccountJobsTest.loggedIn;
import static com.prilavo.manyi.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prilavo.manyi.library.utils.SharedPreferencedUtils;
import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.*;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: each case makes one mistake that the screen or the server catches. */
public class AccountRulesTest extends SignedInBase {

    /**
     * Same cleanup as AccountJobsTest, so this class's code countdowns also end with each test.
     */
    @After
    public void stopCountdowns() {
        AccountJobsTest.endCountdowns();
    }

    /**
     * Three screens get bad input. The store must end with no codes issued, and neither of the
     * later two screens may move on.
     */
    @Test
    public void screensRefuseATooShortMobileAndACodeOfTheWrongLength() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edi_mobile, "13800");
        type(login, R.id.edi_psw, "secret1");
        click(login, R.id.txt_next);
        assertEquals(app.getString(R.string.app_login_input_right_mobile), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // A user with the short mobile is put in the store, so any refusal must come from the
        // screen's own length check rather than from an unknown number.
        Store.User shortMobile = new Store.User();
        shortMobile.mobile = "13800";
        server.store.users.put(1, shortMobile);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.edi_reset_mobile, "13800");
        click(find, R.id.txt_reset_code);
        // The mobile is corrected so that only the three-digit code is wrong when next is pressed.
        type(find, R.id.edi_reset_mobile, MOBILE);
        type(find, R.id.edi_reset_code, "123");
        click(find, R.id.txt_reset_next);

        AuthMobileActivity auth = Robolectric.buildActivity(AuthMobileActivity.class).setup().get();
        type(auth, R.id.edi_wechat_mobile, MOBILE);
        type(auth, R.id.edi_wechat_code, "123");
        click(auth, R.id.txt_wechat_next);

        // A fixed pause, then waitFor with an already true condition, give any wrongly started
        // request time to reach the server before the store is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(app.getString(R.string.app_code_phone_tips), ShadowToast.getTextOfLatestToast());
        // staleCodes is checked as well, so a code issued and then replaced would also be caught.
        assertTrue(server.store.codes.isEmpty() && server.store.staleCodes.isEmpty());
        assertNull(shadowOf(find).getNextStartedActivity());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // signIn registers MOBILE, so the wrong password reaches the server and the server's own
        // message becomes the toast.
        signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edi_mobile, MOBILE);
        type(login, R.id.edi_psw, "secret9");
        click(login, R.id.txt_next);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerIsRefusedForATakenMobile() throws Exception {
        signIn();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edi_mobile, MOBILE);
        click(register, R.id.txt_code);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // No category-1 code is stored, and the user count stays at the one signIn created.
        assertFalse(server.store.codes.containsKey(MOBILE + "|1"));
        assertEquals(1, server.store.users.size());
    }

    @Test
    public void resetIsRefusedForAWrongCode() throws Exception {
        signIn();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.edi_reset_mobile, MOBILE);
        click(find, R.id.txt_reset_code);
        waitFor(() -> server.store.codes.containsKey(MOBILE + "|3"));
        String code = server.store.codes.get(MOBILE + "|3");
        // The wrong code is chosen to differ from the real one, whatever code the stub issued.
        type(find, R.id.edi_reset_code, code.equals("0000") ? "1111" : "0000");
        click(find, R.id.txt_reset_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(find).getNextStartedActivity());
        assertFalse(find.isFinishing());
    }

    /**
     * Both pages, given an unknown token with the login flag set, must clear the flag and empty
     * the token. The account page must also send the user to login with a not-logged-in toast.
     */
    @Test
    public void anUnknownTokenClearsTheLoginOnHomeAndAccountPages() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Activity> page : java.util.Arrays.asList(MainActivity.class, MineActivity.class)) {
            // Preferences are set again on each round because the previous page cleared them.
            SharedPreferencedUtils.setString(app, C.getTOKEN(), "unknown");
            SharedPreferencedUtils.setBoolean(app, C.getIS_LOGIN(), true);
            android.app.Activity a = Robolectric.buildActivity(page).setup().get();
            waitFor(() -> !loggedIn(app));
            assertEquals("", SharedPreferencedUtils.getString(app, C.getTOKEN()));
            if (page == MineActivity.class) {
                next(a, LoginActivity.class);
                assertEquals(app.getString(R.string.app_user_not_login), ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
