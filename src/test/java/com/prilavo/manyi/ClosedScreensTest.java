/*
 * Checks that opening and then destroying each listed screen, while signed in, leaves the shared
 * RxBus processor with no subscribers. It first proves the bus starts empty. It then walks the
 * profile screen into its settings screen through a real click, destroys both, and checks again.
 * Finally it builds and destroys each remaining screen one at a time, asserting after each so that
 * a failure names the screen that kept its subscription.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.prilavo.manyi.library.utils.rxUtils.RxBus;
import com.prilavo.manyi.ui.activity.*;

import io.reactivex.processors.FlowableProcessor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Screens, with their fragments, that listen to the app-wide RxBus stop listening once closed. Alone in its class, so no earlier test's screen still listens. */
public class ClosedScreensTest extends SignedInBase {

    @Test
    @SuppressWarnings("unchecked")
    public void closedScreensStopListeningToTheBus() throws Exception {
        signIn();
        // hasSubscribers is only reachable on the processor type, so the test depends on
        // toFlowable returning a FlowableProcessor; any other type makes this cast throw.
        FlowableProcessor<Object> bus = (FlowableProcessor<Object>) RxBus.get().toFlowable();
        assertFalse(bus.hasSubscribers());
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        // The settings button is only clicked once the mobile number shows, that is, once the
        // profile screen's signed-in load has answered.
        waitFor(() -> text(mine.get(), R.id.txt_mobile).length() > 0);
        mine.get().findViewById(R.id.txt_right_title).performClick();
        ActivityController<PersonSetActivity> set = Robolectric.buildActivity(PersonSetActivity.class,
                started(mine.get(), PersonSetActivity.class)).setup();
        set.destroy();
        mine.destroy();
        assertFalse(bus.hasSubscribers());
        for (Intent screen : List.of(new Intent(app, LoginActivity.class), new Intent(app, RegisterActivity.class),
                new Intent(app, FindPasswordActivity.class), new Intent(app, MyCardActivity.class), new Intent(app, RechargeActivity.class),
                new Intent(app, BuyCardActivity.class).putExtra("cardId", 1), new Intent(app, BuyPlanDetailActivity.class).putExtra("planId", 1),
                new Intent(app, MainActivity.class), new Intent(app, BillActivity.class), new Intent(app, OrderActivity.class),
                new Intent(app, KeyBoardActivity.class))) {
            // The class is read back from each intent's own component, so one list entry carries
            // both the screen and its extras, such as cardId 1 for BuyCardActivity.
            Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen.getComponent().getClassName()), screen).setup().destroy();
            assertFalse(screen.getComponent().getShortClassName(), bus.hasSubscribers());
        }
    }
}
