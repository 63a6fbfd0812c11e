package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.library.utils.SharedPreferencedUtils;
import com.prilavo.manyi.library.utils.TripleDes;
import com.prilavo.manyi.stubserver.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A user registered through the server as the app registers one, with the login stored as LoginActivity stores it. */
public abstract class SignedInBase extends AppTestBase {

    protected static final String MOBILE = "13800138000";
    protected Application app;

    /** Registers MOBILE and stores its login. */
    protected void signIn() throws Exception {
        login(MOBILE);
    }

    /** Registers a mobile (SMS code read from the server state), stores TOKEN, IS_LOGIN and MOBILE; the server's user. */
    protected Store.User login(String mobile) throws Exception {
        app = RuntimeEnvironment.getApplication();
        call("send_verification_v2", "mobile", mobile, "country_code", "86", "type", "0", "category", "1");
        call("check_verification", "mobile", mobile, "country_code", "86", "code", server.store.codes.get(mobile + "|1"), "category", "1");
        String password = new TripleDes().encrypt("secret1", Constans.INSTANCE.getDES_KEY());
        String token = call("user/register", "mobile", mobile, "country_code", "86", "password", password)
                .getAsJsonObject("data").get("token").getAsString();
        SharedPreferencedUtils.setString(app, Constans.INSTANCE.getTOKEN(), token);
        SharedPreferencedUtils.setBoolean(app, Constans.INSTANCE.getIS_LOGIN(), true);
        SharedPreferencedUtils.setString(app, Constans.INSTANCE.getMOBILE(), mobile);
        return server.store.users.get(server.store.tokens.get(token));
    }

    /** Adds an address through the server for the signed-in user. */
    protected void addAddress(String receiver, String detail) throws Exception {
        call("user/address/add", "token", SharedPreferencedUtils.getString(app, Constans.INSTANCE.getTOKEN()), "receiver", receiver,
                "phone", "13900001111", "province", "广东省", "city", "深圳市", "district", "南山区", "detail", detail, "is_default", "false");
    }

    static JsonObject call(String path, String... kv) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(Constans.INSTANCE.getHTTP_URL() + "/myi_app_service/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject res = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(res.toString(), 0, res.get("status").getAsInt());
        return res;
    }

    /** The screen the activity started next, opened as the app opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** The intent the activity started next, once it has, for the expected screen. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pulls the list past its last row, as a user does, and waits until the next page has filled it to count rows. */
    protected static void loadMore(SmartRefreshLayout layout, RecyclerView list, int count) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        layout.onNestedScroll(list, 0, 0, 0, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /** The row count the list's adapter tells it of from now on: each change, insertion and removal it signals. */
    protected static int[] told(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                count[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                count[0] -= itemCount;
            }
        });
        return count;
    }

    /** Row i of a list once the server's answer has filled it. */
    protected static View row(RecyclerView list, int i) throws Exception {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > i;
        });
        return list.getChildAt(i);
    }
}
