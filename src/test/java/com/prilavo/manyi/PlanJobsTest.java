/*
 * Runs the plan buying and my-plans flows end to end under Robolectric: the home page and
 * destination search, the buy screen's variant and day pickers and total, each pay method, and the
 * plan list's tabs, pull-to-refresh and activation code. Tests sign in through login with
 * different phone numbers. They act only by clicking real views and dialogs, then check both the
 * screen and the server's Store, whose users, orders and catalog they also edit directly to set up
 * a case. The helpers at the end find views by text or type depth first, climb to the tappable
 * list row, and drive the day picker, the pay dialog and a simulated WeChat pay result.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.library.utils.SharedPreferencedUtils;
import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.AreaSelectActivity;
import com.prilavo.manyi.ui.activity.BuyPlanDetailActivity;
import com.prilavo.manyi.ui.activity.HelpDocActivity;
import com.prilavo.manyi.ui.activity.MainActivity;
import com.prilavo.manyi.ui.activity.PlanDetailActivity;
import com.prilavo.manyi.ui.activity.VisaPayActivity;
import com.prilavo.manyi.utils.JSToAndroid;
import com.prilavo.manyi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.Predicate;

/** J7-J12: home page, destinations, buying a plan and its pay methods, my plans, activation code, usage detail. */
public class PlanJobsTest extends SignedInBase {

    @Test
    public void homePageShowsItsBlocksAndAHotPlanOpensItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject card = server.store.catalog.getAsJsonObject("activity");
        // Hot plans arrive asynchronously, so the test waits on the Korea plan title; the Japan,
        // Thailand and Europe plans, the price 9.85 and the catalog's activity card texts must
        // then show, and the US plan must not.
        waitFor(() -> texts(main).contains("韩国4G高速流量"));
        List<String> shown = texts(main);
        assertTrue(shown.containsAll(List.of("日本4G高速流量", "泰国4G高速流量", "欧洲多国通用流量", "9.85",
                card.get("card_desc").getAsString(), card.get("desc").getAsString(), card.get("button_desc").getAsString())));
        assertTrue(!shown.contains("美国4G高速流量"));
        for (int id : new int[]{R.id.banner, R.id.txt_buy_plan, R.id.txt_use_intro, R.id.txt_call, R.id.txt_buy_card}) {
            assertNotNull(main.findViewById(id));
        }
        assertEquals("the volume key is left to the system", false, main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // row climbs from the Japan title to its list row, the view that takes the tap; the row
        // must start the buy screen with planId 1 and the country name.
        row(view(main, "日本4G高速流量")).performClick();
        Intent detail = started(main, BuyPlanDetailActivity.class);
        assertEquals(1, detail.getIntExtra("planId", 0));
        assertEquals("日本", detail.getStringExtra("country"));
    }

    @Test
    public void destinationsListSearchAsTypedAndFilterByTag() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.txt_buy_plan) != null);
        main.findViewById(R.id.txt_buy_plan).performClick();
        AreaSelectActivity area = next(main, AreaSelectActivity.class);
        RecyclerView list = area.findViewById(R.id.recycler);
        // Six destinations before any filter; each later wait checks both the row count and the
        // expected title.
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        area.findViewById(R.id.txt_right_title).performClick();
        EditText search = area.findViewById(R.id.edi_main_title);
        search.append("韩国");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(area).contains("韩国4G高速流量"));
        // Clearing the box alone, with no search action, must bring back all six rows, so the list
        // reacts to the typed text and not only to the search key.
        search.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        area.findViewById(R.id.txt_select).performClick();
        // The filter dialog's tags sit in a FlowLayout, so row climbs from the Thailand label to
        // the tag that takes the tap; the filtered Thailand plan must start the buy screen as
        // planId 3.
        row(view(dialogWith(R.id.flow_tag).getWindow().getDecorView(), "泰国")).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(area).contains("泰国4G高速流量"));
        assertEquals(area.getString(R.string.app_search_result), ((TextView) area.findViewById(R.id.txt_result)).getText().toString());
        row(view(area, "泰国4G高速流量")).performClick();
        assertEquals(3, started(area, BuyPlanDetailActivity.class).getIntExtra("planId", 0));
    }

    @Test
    public void buyPlanForPickedDaysWithBalanceOpensItsDetail() throws Exception {
        Store.User user = login("13800000001");
        BuyPlanDetailActivity buy = openPlan(1);
        // Plan 1 opens on its first variant at 75.00; picking index 2 of a picker whose last index
        // is 9 changes the total to 45.00, and the store records the plan as 3 days, one more than
        // the index.
        assertEquals("合计：¥75.00", text(buy, R.id.txt_total_price));
        String detailHtml = variant(1, 0).get("detail").getAsString();
        // Both the buy screen and the plan detail load the variant's detail HTML as data, checked
        // against the same catalog string.
        assertEquals(detailHtml, shadowOf((WebView) buy.findViewById(R.id.txt_detail)).getLastLoadDataWithBaseURL().data);
        pickDay(buy, 9, 2);
        waitFor(() -> "合计：¥45.00".equals(text(buy, R.id.txt_total_price)));

        pay(buy, R.id.che_balance);
        PlanDetailActivity detail = next(buy, PlanDetailActivity.class);
        assertTrue(ShadowToast.showedToast("购买成功"));
        // After the balance payment, 500 of this user's balance is left and the plan detail shows
        // the bought variant's name.
        assertEquals(500, user.balance);
        assertEquals(3, user.plans.get(0).days);
        waitFor(() -> "日本每日1GB".equals(text(detail, R.id.txt_plan_name)));
        assertEquals(detailHtml, shadowOf((WebView) detail.findViewById(R.id.txt_rich)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anotherDailyVariantShowsItsFiveDaysAndOffersOnlyItsOwnDays() throws Exception {
        Store.User user = login("13800000007");
        // Makes plan 1's second variant daily (type 0) with six prices, 500 to 3000, one for each
        // day count; the returned object is the catalog's own, so the server serves the change.
        JsonObject shorter = variant(1, 1);
        shorter.addProperty("type", 0);
        JsonArray prices = new JsonArray();
        for (int i = 1; i <= 6; i++) prices.add(500 * i);
        shorter.add("price_list", prices);
        BuyPlanDetailActivity buy = openPlan(1);
        // On the first variant, index 7 shows 8天, again one more than the index.
        pickDay(buy, 9, 7);
        waitFor(() -> "8天".equals(text(buy, R.id.txt_day)));

        buy.findViewById(R.id.txt_name).performClick();
        row(view(dialogWith(R.id.flow_tag).getWindow().getDecorView(), "日本7天5GB")).performClick();
        // Switching variant resets the day to 5天; with six prices the picker's last index is 5,
        // and picking it takes the last price, 3000, shown as 30.00, which the store records as 6
        // days.
        assertEquals("5天", text(buy, R.id.txt_day));
        pickDay(buy, 5, 5);
        waitFor(() -> "合计：¥30.00".equals(text(buy, R.id.txt_total_price)));
        pay(buy, R.id.che_balance);
        next(buy, PlanDetailActivity.class);
        assertEquals(6, user.plans.get(0).days);
    }

    @Test
    public void fixedVariantDearerThanBalanceGetsTheServersMessage() throws Exception {
        Store.User user = login("13800000002");
        BuyPlanDetailActivity buy = openPlan(1);
        // The 7-day 5GB variant is fixed as served: it shows a sale price of 69.00 and hides the
        // day field.
        buy.findViewById(R.id.txt_name).performClick();
        row(view(dialogWith(R.id.flow_tag).getWindow().getDecorView(), "日本7天5GB")).performClick();
        assertEquals("合计：¥69.00", text(buy, R.id.txt_sale_price));
        assertEquals(View.GONE, buy.findViewById(R.id.txt_day).getVisibility());

        pay(buy, R.id.che_balance);
        // The server refuses for lack of balance, so the balance stays 5000 and no plan is added,
        // yet the order with num 1 already exists.
        waitFor(() -> ShadowToast.showedToast("余额不足，请先充值"));
        assertEquals(5000, user.balance);
        assertTrue(user.plans.isEmpty());
        assertEquals(1, lastOrder().num);
    }

    @Test
    public void alipayPayPalAndVisaStandInsLeaveTheOrderUnpaid() throws Exception {
        Store.User user = login("13800000003");
        BuyPlanDetailActivity buy = openPlan(2);
        // Alipay ends straight away with the unpaid toast.
        pay(buy, R.id.che_alipay);
        waitFor(() -> ShadowToast.showedToast("订单未支付"));

        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        pay(buy, R.id.che_paypal);
        Intent paypal = started(buy, PaymentActivity.class);
        Activity sdk = Robolectric.buildActivity(PaymentActivity.class, paypal).setup().get();
        // receiveResult hands the PayPal activity's result code and intent back to the buy screen,
        // as a returning activity would.
        shadowOf(buy).receiveResult(paypal, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // Restored before the toast check so later tests format numbers with a dot again.
        Locale.setDefault(Locale.US);
        assertTrue(ShadowToast.showedToast("支付失败"));

        pay(buy, R.id.che_visa);
        Intent visaIntent = started(buy, VisaPayActivity.class);
        assertEquals(3, visaIntent.getIntExtra("type", 0));
        VisaPayActivity visa = Robolectric.buildActivity(VisaPayActivity.class, visaIntent).setup().get();
        String url = shadowOf((WebView) visa.findViewById(R.id.webview)).getLastLoadedUrl();
        // The card payment page is the server's paygate for the newest order's id, and the page
        // served there reports failure through ManYi.payResult(false).
        assertEquals(Constans.INSTANCE.getHTTP_URL() + "/myi_app_service/order/paygate?id=" + lastOrder().id, url);
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("订单未支付") && page.contains("ManYi.payResult(false)"));
        // Clears earlier toasts so the failure toast checked below can only come from the card
        // page's result and not from the PayPal one.
        ShadowToast.reset();
        ((JSToAndroid) shadowOf((WebView) visa.findViewById(R.id.webview)).getJavascriptInterface("ManYi")).payResult(false);
        waitFor(visa::isFinishing);
        assertTrue(ShadowToast.showedToast("支付失败"));

        // One order for each of the three methods, and none of them paid.
        assertEquals(3, server.store.orders.size());
        assertTrue(server.store.orders.values().stream().noneMatch(o -> o.paid));
        assertTrue(user.plans.isEmpty());
    }

    @Test
    public void weChatPayResultAsksTheServerAndOnlyAPaidOrderOpensThePlan() throws Exception {
        Store.User user = login("13800000004");
        BuyPlanDetailActivity buy = openPlan(3);
        pay(buy, R.id.che_wechat);
        // Here the pay call ends in the unsupported-version toast, yet the order already exists,
        // marked as a WeChat payment.
        waitFor(() -> ShadowToast.showedToast("当前微信版本不支持支付"));
        Store.Order order = lastOrder();
        assertEquals("微信支付", order.payType);

        // The pay result carries no success by itself: the first one leaves the order unpaid, so
        // it toasts and starts nothing; only after order.paid is set does the second open that
        // plan's detail with 5 days.
        weChatPayResult();
        waitFor(() -> ShadowToast.showedToast("订单未支付"));
        assertTrue(shadowOf(buy).peekNextStartedActivity() == null);
        order.paid = true;
        weChatPayResult();
        Intent detail = started(buy, PlanDetailActivity.class);
        assertEquals(user.plans.get(0).id, detail.getIntExtra("id", 0));
        assertEquals(5, user.plans.get(0).days);
    }

    @Test
    public void myPlansInUseAndExpiredAndAPlansUsageDetail() throws Exception {
        Store.User user = login("13800000005");
        // Two one-day plans are bought through the API; the first, variant 201, is expired by
        // setting its expire time one millisecond in the past, so it lists under expired while
        // variant 601 stays in use.
        buyWithBalance(user, 201);
        buyWithBalance(user, 601);
        user.plans.get(0).expire = System.currentTimeMillis() - 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(1).select();
        waitFor(() -> texts(main).contains("香港每日1GB"));
        assertTrue(texts(main).contains("剩余1天") && !texts(main).contains("韩国每日1GB"));
        assertTrue(!main.findViewById(R.id.txt_active_code).isShown());

        // txt_plan_type opens a dialog where txt_spire switches to expired plans and txt_can_use
        // switches back.
        main.findViewById(R.id.txt_plan_type).performClick();
        dialogWith(R.id.txt_spire).findViewById(R.id.txt_spire).performClick();
        waitFor(() -> texts(main).contains("韩国每日1GB"));
        assertTrue(!texts(main).contains("香港每日1GB"));

        main.findViewById(R.id.txt_plan_type).performClick();
        dialogWith(R.id.txt_can_use).findViewById(R.id.txt_can_use).performClick();
        waitFor(() -> texts(main).contains("香港每日1GB"));
        row(view(main, "香港每日1GB")).performClick();
        Intent next = started(main, PlanDetailActivity.class);
        assertEquals(user.plans.get(1).id, next.getIntExtra("id", 0));
        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, next).setup().get();
        waitFor(() -> "香港每日1GB".equals(text(detail, R.id.txt_plan_name)));
        // Nothing has been used on the fresh plan, so the used amount ends in 0M.
        assertTrue(text(detail, R.id.txt_had_used_flow).endsWith("0M"));
        assertEquals("剩余1天", text(detail, R.id.txt_remand_flow));
    }

    @Test
    public void myPlansPullToRefreshEndsItsSpinnerWhenTheLoadFails() throws Exception {
        Store.User user = login("13800000007");
        buyWithBalance(user, 601);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(1).select();
        waitFor(() -> texts(main).contains("香港每日1GB"));
        Thread.sleep(300); // the list's second first load (on resume) answers too
        // The always-true wait lets the resume load's answer be handled before the tokens are
        // cleared.
        waitFor(() -> true);
        server.store.tokens.clear(); // the login has run out on the server
        // With no valid token the reload fails; the list empties, and the spinner must still stop.
        SwipeRefreshLayout inUse = pullDown(main);
        waitFor(() -> !texts(main).contains("香港每日1GB"));
        assertFalse(inUse.isRefreshing());

        main.findViewById(R.id.txt_plan_type).performClick();
        dialogWith(R.id.txt_spire).findViewById(R.id.txt_spire).performClick();
        // The expired list's first load fails with the not-logged-in toast; a pull there must add
        // one more toast and stop its spinner too.
        waitFor(() -> ShadowToast.showedToast("用户未登录"));
        int toasts = ShadowToast.shownToastCount();
        SwipeRefreshLayout expired = pullDown(main);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(expired.isRefreshing());
    }

    @Test
    public void cardVersion2UserSeesAndCopiesAPlansActivationCode() throws Exception {
        Store.User user = login("13800000006");
        // With cardVersion 2 the activation code entry shows, unlike the earlier test's user, and
        // tapping the code copies it and opens a dialog whose positive button starts the help
        // documents.
        user.cardVersion = 2;
        buyWithBalance(user, 301);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(1).select();
        waitFor(() -> texts(main).contains("泰国每日1GB") && main.findViewById(R.id.txt_active_code).isShown());
        main.findViewById(R.id.txt_active_code).performClick();
        waitFor(() -> texts(main).contains("激活码"));
        view(main, "激活码").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.plans.get(0).activeCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(main, HelpDocActivity.class);
    }

    // ------------------------------------------------------------ helpers

    /** A one-day plan variant bought and paid from the balance through the endpoints BuyPlanDetailActivity calls. */
    private void buyWithBalance(Store.User user, int variant) throws Exception {
        // Uses the token the app saved at login and calls the two endpoints directly, create then
        // pay from balance, so the plan exists before any screen opens; variant is the data plan
        // id, such as 201.
        String token = SharedPreferencedUtils.getString(app, Constans.INSTANCE.getTOKEN());
        String order = call("order/create", "token", token, "data_plan_id", "" + variant, "num", "1", "contains_card", "false")
                .getAsJsonObject("data").get("id").getAsString();
        call("order/myi_pay", "token", token, "id", order, "phone_type", "0");
    }

    /**
     * plan counts from 1 (plan 1 is element 0) and index from 0; Gson returns the stored object
     * itself, so edits change the catalog.
     */
    private JsonObject variant(int plan, int index) {
        return server.store.catalog.getAsJsonArray("plans").get(plan - 1).getAsJsonObject().getAsJsonArray("variants").get(index).getAsJsonObject();
    }

    /** Opens the day picker, checks that its last index is lastIndex, and picks the day at index. */
    private static void pickDay(BuyPlanDetailActivity buy, int lastIndex, int index) {
        buy.findViewById(R.id.txt_day).performClick();
        // The day picker is taken as the latest AlertDialog shown, so nothing may open another
        // dialog between the click and this read.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker days = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(lastIndex, days.getMaxValue());
        days.setValue(index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private BuyPlanDetailActivity openPlan(int planId) throws Exception {
        BuyPlanDetailActivity buy = Robolectric.buildActivity(BuyPlanDetailActivity.class,
                new Intent().putExtra("planId", planId).putExtra("country", "x")).setup().get();
        // lin_root turns visible once the plan has loaded, so callers can read prices as soon as
        // this returns.
        waitFor(() -> buy.findViewById(R.id.lin_root).getVisibility() == View.VISIBLE);
        return buy;
    }

    /** "Buy", then in the pay dialog tick a method and confirm. */
    static void pay(Activity screen, int method) throws Exception {
        // Remembering the previous dialog makes the wait require a new one, so a pay dialog left
        // from an earlier pay call on the same screen is not reused; txt_sure_recharge lets the
        // helper drive the recharge screen too.
        Dialog before = ShadowDialog.getLatestDialog();
        View buy = screen.findViewById(R.id.txt_buy);
        (buy != null ? buy : screen.findViewById(R.id.txt_sure_recharge)).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.txt_order_buy) != null);
        Dialog dialog = dialogWith(R.id.txt_order_buy);
        ((CheckBox) dialog.findViewById(method)).setChecked(true);
        dialog.findViewById(R.id.txt_order_buy).performClick();
    }

    static Dialog dialogWith(int id) throws Exception {
        // ShadowDialog keeps only the latest dialog, so the wait holds until the dialog in front
        // contains id.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private Store.Order lastOrder() {
        // Takes the last order in the orders map's iteration order, which these tests treat as the
        // newest.
        return new ArrayList<>(server.store.orders.values()).get(server.store.orders.size() - 1);
    }

    /** WeChat hands its pay result to the app's WXPayEntryActivity, the way its SDK builds that intent. */
    static void weChatPayResult() throws Exception {
        // An empty PayResp is packed in, so the result says nothing of success; the checksum comes
        // from the SDK's own routine over the same content, version number and package put in the
        // extras.
        PayResp resp = new PayResp();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }

    /** Pulls the shown plan list down as a finger does: its spinner shows and its page reloads. */
    private static SwipeRefreshLayout pullDown(Activity a) throws Exception {
        texts(a);
        // Only a shown sf_refresh is taken, so the pull hits the list currently on screen.
        SwipeRefreshLayout list = (SwipeRefreshLayout) first(a.getWindow().getDecorView(), v -> v.getId() == R.id.sf_refresh && v.isShown());
        // SwipeRefreshLayout has no public call to fire its listener, so the private mListener is
        // read by reflection and called after setRefreshing(true), leaving the state a real pull
        // leaves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        return list;
    }

    static View view(Activity a, String text) {
        texts(a);
        return view(a.getWindow().getDecorView(), text);
    }

    static View view(View v, String text) {
        // Only shown views whose whole text equals text match, so hidden copies on other tabs are
        // skipped.
        return first(v, x -> x.isShown() && x instanceof TextView && ((TextView) x).getText().toString().equals(text));
    }

    static <T extends View> T find(View v, Class<T> type) {
        // null from first passes through the cast, so a miss returns null.
        return type.cast(first(v, type::isInstance));
    }

    /** The first view, depth first, that matches. */
    static View first(View v, Predicate<View> matches) {
        // The view is tested before its children, so a matching parent wins; null when nothing in
        // the subtree matches.
        if (matches.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (or tag) holding a view: what a tap on it hits. */
    static View row(View v) {
        // The view must lie inside a RecyclerView or a FlowLayout; the climb stops at the child
        // directly under it.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof com.zhy.view.flowlayout.FlowLayout)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
