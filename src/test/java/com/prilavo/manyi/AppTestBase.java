/*
 * Base for the app tests: each test gets its own server, started before the test and stopped after
 * it, on the port of the app's configured HTTP address so that the app's calls reach it unchanged.
 * waitFor is how tests let background work land: it polls the main looper until a condition holds.
 * texts and collectTexts read what a screen shows.
 */
package com.prilavo.manyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavo.manyi.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app under Robolectric against the in-process stub server, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(java.net.URI.create(com.prilavo.manyi.comment.Constans.INSTANCE.getHTTP_URL()).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the app's background calls finish and their results reach the main thread, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 20-second deadline; on timeout the latest toast text goes into the error to show what
        // the app last reported.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling first runs queued main-thread work, such as callbacks posted by finished
            // network calls, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The 20 ms pause gives background threads time to post their results before the next
            // idle.
            Thread.sleep(20);
        }
    }

    /** The visible texts after laying the screen out on a tall window. */
    static List<String> texts(Activity a) {
        View root = a.getWindow().getDecorView();
        // 4000 pixels tall, so long screens lay out rows that a phone-sized window would leave
        // unmeasured.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden view skips its whole subtree, and empty TextViews add nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
