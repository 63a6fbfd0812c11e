/*
 * Boots the app as a guest under Robolectric: the splash screen's queued intent is followed into
 * MainActivity, whose home page must show the test server's first hot plan and raise no toast, and
 * then selecting the second tab must start LoginActivity.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.google.gson.JsonElement;
import com.prilavo.manyi.ui.activity.LoginActivity;
import com.prilavo.manyi.ui.activity.MainActivity;
import com.prilavo.manyi.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J0: the launcher leads into the home page with the server's hot plans, with no toast; the second tab asks a guest to log in. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsToHomeWithHotPlansAndGuestTabOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next activity later, not during setup, so the test polls until one
        // is queued.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String firstPlan = hotPlanName();
        waitFor(() -> texts(main).contains(firstPlan));
        // One more second of wall-clock time lets a late toast appear before the null check.
        long settled = System.currentTimeMillis() + 1_000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertNull("a guest's start shows no toast", ShadowToast.getTextOfLatestToast());

        TabLayout tabs = main.findViewById(R.id.tabbar);
        tabs.getTabAt(1).select();
        // The login intent must be queued at once by the tab selection, and a null intent fails
        // the test at getComponent.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private String hotPlanName() {
        // Returns the first plan, in catalog order, whose hot flag is true.
        for (JsonElement plan : server.store.catalog.getAsJsonArray("plans")) {
            if (plan.getAsJsonObject().get("hot").getAsBoolean()) return plan.getAsJsonObject().get("name").getAsString();
        }
        throw new AssertionError("no hot plans in the catalog");
    }
}
