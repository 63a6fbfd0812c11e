/*
 * Covers recharging the balance and the bills screen it opens. The first two tests pay for an
 * amount through WeChat or Alipay against the stub server. The last two seed type 1 bills into a
 * user and check paging and month filtering on the balance tab. openBills, tab, dragUp and
 * pickMonth are the shared steps. dragUp and pickMonth act on a list returned by tab, and
 * openBills waits out the screen's first refresh before a test reads any count.
 */
package com.prilavo.manyi;

import static com.prilavo.manyi.PlanJobsTest.pay;
import static com.prilavo.manyi.PlanJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.BillActivity;
import com.prilavo.manyi.ui.activity.MainActivity;
import com.prilavo.manyi.ui.activity.MineActivity;
import com.prilavo.manyi.ui.activity.RechargeActivity;
import com.prilavo.manyi.ui.adapter.BillPageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** J16: recharging the balance, and the bills screen it opens. */
public class RechargeJobsTest extends SignedInBase {

    @Test
    public void rechargeAPickedAmountOnceThePaymentIsConfirmed() throws Exception {
        Store.User user = login("13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_head).performClick();
        MineActivity mine = next(main, MineActivity.class);
        mine.findViewById(R.id.txt_charge).performClick();
        RechargeActivity recharge = next(mine, RechargeActivity.class);
        waitFor(() -> texts(recharge).containsAll(List.of("¥50.00", "¥100.00", "¥200.00", "¥500.00")));
        view(recharge, "¥200.00").performClick();
        pay(recharge, R.id.che_wechat);
        // The WeChat hand-off fails with this toast, but an order already exists on the server.
        waitFor(() -> ShadowToast.showedToast("当前微信版本不支持支付"));
        Store.Order order = server.store.orders.values().iterator().next();
        // Amounts are in cents: ¥200.00 is 20000.
        assertEquals(20000, order.payPrice);

        // The order is marked paid on the server before the pay result comes back, so the app's
        // check finds it paid.
        order.paid = true;
        PlanJobsTest.weChatPayResult();
        waitFor(() -> ShadowToast.showedToast("支付成功"));
        // The user starts at 5000 and gains 21000, so a ¥200 recharge credits ¥210; the page then
        // shows 26000 as ¥260.00.
        assertEquals(5000 + 21000, user.balance);
        waitFor(() -> "¥260.00".equals(text(recharge, R.id.txt_balance)));
        recharge.findViewById(R.id.txt_right_title).performClick();
        BillActivity bills = openBills(started(recharge, BillActivity.class), 0);
        // Tab 2 holds the single recharge bill, shown as +¥210.00.
        waitFor(() -> tab(bills, 2).getAdapter().getItemCount() == 1);
        assertTrue(texts(bills).contains("+¥210.00"));
    }

    @Test
    public void anUnpaidAlipayRechargeAddsNothing() throws Exception {
        Store.User user = login("13900000002");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> texts(recharge).contains("¥100.00"));
        pay(recharge, R.id.che_alipay);
        // No order is marked paid, so payment ends with 订单未支付 and the balance stays at 5000.
        waitFor(() -> ShadowToast.showedToast("订单未支付"));
        // Without a tap, the order is for ¥100.00, which is 10000 cents.
        assertEquals(10000, server.store.orders.values().iterator().next().payPrice);
        assertEquals(5000, user.balance);
        assertTrue(user.bills.stream().noneMatch(b -> b.type == 2));
    }

    @Test
    public void billsByTypeLoadMorePagesAndFilterByMonth() throws Exception {
        Store.User user = login("13900000003");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        for (int i = 0; i <= 12; i++) {
            Store.Bill b = new Store.Bill();
            b.type = 1;
            b.amount = 100 + i;
            b.name = "套餐" + i;
            // Bills 0 to 11 fall in this month, a minute apart with bill 0 newest; bill 12 is
            // dated a month back.
            b.time = i == 12 ? lastMonth.getTimeInMillis() : System.currentTimeMillis() - i * 60000L;
            user.bills.add(b);
        }
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.txt_right_title).performClick();
        BillActivity bills = openBills(started(recharge, BillActivity.class), 1);
        RecyclerView balance = tab(bills, 1);
        // Pages hold 10 rows, so the balance tab first shows 10 of its 13 bills, while tab 2 shows
        // its empty view.
        waitFor(() -> balance.getAdapter().getItemCount() == 10 && tab(bills, 0).getAdapter().getItemCount() == 7
                && ((View) tab(bills, 2).getParent()).findViewById(R.id.txt_empty).isShown());

        // told counts only what the adapter signals, so the 13 below checks that the new rows were
        // announced and not merely stored.
        int[] told = told(balance);
        dragUp(bills, balance);
        // A second of clock time lets the load-more pull finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> balance.getAdapter().getItemCount() == 13);
        assertEquals(13, told[0]);

        // Only bill 12 falls in last month, so the filter leaves one row.
        pickMonth(balance, lastMonth);
        waitFor(() -> balance.getAdapter().getItemCount() == 1);
        assertTrue(texts(bills).contains("套餐12"));
    }

    @Test
    public void morePagesOfAPickedMonthHoldOnlyThatMonth() throws Exception {
        Store.User user = login("13900000004");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        for (int i = 0; i < 15; i++) {
            Store.Bill b = new Store.Bill();
            b.type = 1;
            b.amount = 100 + i;
            b.name = "套餐" + i;
            // Bills 0 to 2 are this month; bills 3 to 14, twelve in all, are last month, a second
            // apart.
            b.time = i < 3 ? System.currentTimeMillis() - i * 60000L : lastMonth.getTimeInMillis() - i * 1000L;
            user.bills.add(b);
        }
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.txt_right_title).performClick();
        BillActivity bills = openBills(started(recharge, BillActivity.class), 1);
        RecyclerView balance = tab(bills, 1);
        pickMonth(balance, lastMonth);
        // The first page of the picked month holds 10 of its 12 bills and none from this month.
        waitFor(() -> balance.getAdapter().getItemCount() == 10 && !texts(bills).contains("套餐0"));

        dragUp(bills, balance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> balance.getAdapter().getItemCount() > 10);
        // The next page adds only the 2 remaining last-month bills, for 12 in all, and none of the
        // 3 current ones.
        assertEquals(12, balance.getAdapter().getItemCount());
    }

    /** Picks a month on the list's date line. */
    private static void pickMonth(RecyclerView list, Calendar month) {
        ((View) list.getParent()).findViewById(R.id.txt_date).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker year = PlanJobsTest.find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The first NumberPicker in the dialog is the year, and the next child of its parent is
        // the month, which is 1-based while Calendar.MONTH is 0-based.
        year.setValue(month.get(Calendar.YEAR));
        ((NumberPicker) ((ViewGroup) year.getParent()).getChildAt(1)).setValue(month.get(Calendar.MONTH) + 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A tab shown loads its first page; BillActivity's first refresh, a second after it opens, reloads every tab. */
    private BillActivity openBills(android.content.Intent intent, int shown) throws Exception {
        BillActivity bills = Robolectric.buildActivity(BillActivity.class, intent).setup().get();
        ((TabLayout) bills.findViewById(R.id.tab_layout)).getTabAt(shown).select();
        // Tab 0 and the shown tab load their first pages; waiting for both keeps later counts from
        // racing those loads.
        waitFor(() -> tab(bills, 0).getAdapter().getItemCount() > 0 && tab(bills, shown).getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return bills;
    }

    private static RecyclerView tab(BillActivity bills, int position) {
        ViewPager pager = bills.findViewById(R.id.viewpager);
        // The list lives in the page fragment's view, reached through the adapter's item at that
        // position.
        return ((BillPageAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler);
    }

    /** A finger drags the list up past its end, on a phone-sized window. */
    private static void dragUp(BillActivity bills, RecyclerView list) {
        View root = bills.getWindow().getDecorView();
        // A laid-out 1080 by 900 window gives the list real height, so the drag can scroll it past
        // its end.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 900);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        // 112 moves step 40 pixels up from 480 to -3960, then the finger lifts at -4000, far past
        // the last row.
        for (int y = 480; y > -4000; y -= 40) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -4000, 0));
    }
}
