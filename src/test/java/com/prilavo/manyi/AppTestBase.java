package com.prilavo.manyi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilavo.manyi.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            Thread.sleep(20);
        }
    }
}
