/*
 * Exercises the currency calculator: amounts typed on the on-screen pad convert to the other side.
 * A currency chosen on the select screen replaces one side and recomputes. press and pick are the
 * shared steps. pick hands the select screen's result back to the calculator by hand, because each
 * activity here is built on its own. The second test removes the server's currency catalog to
 * check that having no rates leaves the calculator unchanged.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.ui.activity.MainActivity;
import com.prilavo.manyi.ui.activity.RateActivity;
import com.prilavo.manyi.ui.activity.SelectCurrencyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J25: the currency calculator converts both ways and takes a currency picked for either side. */
public class RateJobsTest extends SignedInBase {

    /** A tap on a pad key; ButterKnife takes one tap per frame. */
    static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper ends the frame, so the next press is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a currency by searching its name in the list and tapping the result, then hands the pick back. */
    private void pick(RateActivity rate, int opener, String search) throws Exception {
        rate.findViewById(opener).performClick();
        SelectCurrencyActivity select = next(rate, SelectCurrencyActivity.class);
        RecyclerView list = select.findViewById(R.id.recycler_currency);
        // Waiting for row 10 makes sure the full list has loaded before the search narrows it.
        row(list, 10);
        ((TextView) select.findViewById(R.id.edi_search)).setText(search);
        assertEquals(2, list.getAdapter().getItemCount());
        View found = row(list, 1);
        long t = SystemClock.uptimeMillis();
        float x = found.getLeft() + 10, y = found.getTop() + 10;
        // The tap is a down and up touch pair sent to the list itself, 50 ms apart, 10 pixels
        // inside the found row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(true, select.isFinishing());
        // The select screen's result code and intent are passed to the calculator as the answer to
        // the request it started.
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivityForResult().intent,
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void j25ConvertBothWaysAndPickCurrencies() throws Exception {
        MainActivity main = MessageJobsTest.home();
        MessageJobsTest.onHome(main, R.id.txt_home_answer).performClick();
        RateActivity rate = next(main, RateActivity.class);
        waitFor(() -> text(rate, R.id.country_name1).equals("美元"));
        assertEquals("人民币", text(rate, R.id.country_name));
        // tapping an amount field makes it the side typed into, starting from 100
        rate.findViewById(R.id.txt_price).requestFocus();
        // Side 0 starts at 100 and side 1 shows 13.889; later 72 shows 10.000, the same ratio of
        // 7.2.
        waitFor(() -> text(rate, R.id.txt_price1).equals("13.889"));

        // Seven deletes clear the starting amount, so the next two keys form 72.
        for (int i = 0; i < 7; i++) press(rate, R.id.rel_del);
        press(rate, R.id.txt_seven);
        press(rate, R.id.txt_two);
        waitFor(() -> text(rate, R.id.txt_price1).equals("10.000"));

        rate.findViewById(R.id.txt_price1).requestFocus();
        // Focusing the other side restarts it at 100, and 100 × 7.2 gives 720.000 on side 0.
        waitFor(() -> text(rate, R.id.txt_price).equals("720.000"));

        // image1 picks side 1's currency and go_select side 0's; each pick recomputes the opposite
        // amount.
        pick(rate, R.id.image1, "英");
        waitFor(() -> text(rate, R.id.country_name1).equals("英镑") && text(rate, R.id.txt_price).equals("910.000"));
        pick(rate, R.id.go_select, "日");
        waitFor(() -> text(rate, R.id.country_name).equals("日元") && text(rate, R.id.txt_price1).equals("0.527"));
        assertEquals("英镑", text(rate, R.id.country_name1));
    }

    @Test
    public void aSearchOrAPickBeforeAnyRatesArrivedLeavesTheCalculatorAsItWas() throws Exception {
        server.store.catalog.remove("currencies");
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first toast comes from the calculator's rate load; resetting lets the next wait see
        // the select screen's own toast.
        ShadowToast.reset();
        rate.findViewById(R.id.image1).performClick();
        SelectCurrencyActivity select = next(rate, SelectCurrencyActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ((TextView) select.findViewById(R.id.edi_search)).setText("英");
        // Without rates the list gets no adapter, even after a search.
        assertNull(((RecyclerView) select.findViewById(R.id.recycler_currency)).getAdapter());

        // A pick is faked with the rate result code and rateId 3; with no rates loaded, side 1's
        // name must stay empty.
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivityForResult().intent,
                Constans.INSTANCE.getRATE_RESULT_CODE(), new Intent().putExtra("rateId", 3));
        assertEquals("", text(rate, R.id.country_name1));
    }
}
