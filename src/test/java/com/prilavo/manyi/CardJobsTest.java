/*
 * Covers buying SIM cards, the orders that buying creates, and binding a card's ICCID, all against
 * the in-process server. openBuy opens the buy screen for a card id and waits for its total. pay
 * taps pay and returns the bottom dialog's view once it exists, and openCardFromMenu reaches the
 * card screen through the home menu. Orders are created by the pay tap, so tests that expect an
 * unpaid order still find one in the store. Tests also write orders and users into the store
 * directly to set up paging and conflicts.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PaymentActivity;
import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.library.utils.SharedPreferencedUtils;
import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.AddressActivity;
import com.prilavo.manyi.ui.activity.BindCardActivity;
import com.prilavo.manyi.ui.activity.BuyCardActivity;
import com.prilavo.manyi.ui.activity.CardActivity;
import com.prilavo.manyi.ui.activity.CardWebIntroduceActivity;
import com.prilavo.manyi.ui.activity.LoginActivity;
import com.prilavo.manyi.ui.activity.MainActivity;
import com.prilavo.manyi.ui.activity.MineActivity;
import com.prilavo.manyi.ui.activity.MyCardActivity;
import com.prilavo.manyi.ui.activity.OrderActivity;
import com.prilavo.manyi.ui.activity.OrderDetailActivity;
import com.prilavo.manyi.ui.activity.PostActivity;
import com.prilavo.manyi.ui.scan.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** J13 SIM cards and their intro pages, J14 buying a card, J15 my orders, order detail and tracking, J17 binding the card. */
public class CardJobsTest extends SignedInBase {

    /**
     * Twenty characters, the length the bind screen accepts; the card screens show it in five
     * groups of four.
     */
    private static final String ICCID = "89860012345678901234";

    @Test
    public void cardListAndIntroPagesLetOnlyALoggedInUserBuy() throws Exception {
        // Opened before signing in, so every buy path here leads to the login screen.
        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.recycler);
        View standard = row(list, 0);
        assertEquals("¥30.00", ((TextView) standard.findViewById(R.id.txt_price)).getText().toString());
        assertEquals(View.VISIBLE, standard.findViewById(R.id.txt_on_sale).getVisibility());
        standard.performClick();
        started(cards, LoginActivity.class);
        cards.findViewById(R.id.txt_right_title).performClick();
        started(cards, LoginActivity.class);

        row(list, 1).findViewById(R.id.txt_detail).performClick();
        CardWebIntroduceActivity intro = next(cards, CardWebIntroduceActivity.class);
        // Each card's intro loads a local asset page: row 1 loads manyi3.html and row 0 loads
        // manyi2.html.
        assertEquals("file:///android_asset/manyi3.html", shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadedUrl());
        intro.findViewById(R.id.txt_buy).performClick();
        started(intro, LoginActivity.class);

        signIn();
        intro.findViewById(R.id.txt_buy).performClick();
        // Once signed in, the intro's buy passes row 1's card id, 2, to the buy screen.
        assertEquals(2, shadowOf(intro).getNextStartedActivity().getIntExtra("cardId", 0));
        row(list, 0).findViewById(R.id.txt_detail).performClick();
        CardWebIntroduceActivity intro2 = next(cards, CardWebIntroduceActivity.class);
        assertEquals("file:///android_asset/manyi2.html", shadowOf((WebView) intro2.findViewById(R.id.webView)).getLastLoadedUrl());
        row(list, 0).performClick();
        // Row 0 now opens the buy screen instead of the login screen.
        next(cards, BuyCardActivity.class);
    }

    @Test
    public void buyTwoCardsWithAnotherExpressAndAddressPaidFromBalance() throws Exception {
        signIn();
        addAddress("张三", "科技园1号");
        addAddress("李四", "海岸城2号");
        BuyCardActivity buy = openBuy(1);
        assertEquals("张三", text(buy, R.id.txt_name));
        // The defaults are the first address added and the first express kind.
        assertEquals("顺丰速运", text(buy, R.id.txt_default_post));
        assertEquals("¥12.00", text(buy, R.id.txt_total_price));

        buy.findViewById(R.id.iv_reduce).performClick(); // never fewer than one card
        assertEquals("1", text(buy, R.id.txt_count));
        buy.findViewById(R.id.iv_plus).performClick();
        // A second card adds ¥30.00, so ¥12.00 becomes ¥42.00.
        assertEquals("¥42.00", text(buy, R.id.txt_total_price));
        buy.findViewById(R.id.txt_express_select).performClick();
        // One looper pass lets the express dialog fragment attach before its view is read.
        waitFor(() -> true);
        RecyclerView kinds = buy.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView().findViewById(R.id.rv_post_kind);
        row(kinds, 1).findViewById(R.id.txt_post).performClick();
        assertEquals("中通快递", text(buy, R.id.txt_default_post));
        // The second express kind lowers the total by ¥4.00, to ¥38.00.
        assertEquals("¥38.00", text(buy, R.id.txt_total_price));

        buy.findViewById(R.id.txt_select).performClick();
        AddressActivity picker = next(buy, AddressActivity.class);
        row(picker.findViewById(R.id.recycler), 1).performClick();
        // Opened for picking, the list hands back the tapped address and finishes, unlike a list
        // opened without a flag.
        assertTrue(picker.isFinishing());
        assertEquals("李四", text(buy, R.id.txt_name));

        View dialog = pay(buy);
        // Balance payment is chosen before confirming; this is the method that leaves the order
        // paid.
        dialog.findViewById(R.id.che_balance).performClick();
        dialog.findViewById(R.id.txt_order_buy).performClick();
        OrderDetailActivity detail = next(buy, OrderDetailActivity.class);
        Store.Order order = server.store.orders.values().iterator().next();
        assertTrue(order.paid);
        assertEquals(2, order.num);
        // The expected balance is 5000 less 3800, which is the ¥38.00 total in hundredths.
        assertEquals(5000 - 3800, server.store.userByMobile(MOBILE).balance);
        // Waiting on the express name first means the detail has loaded before the name and total
        // are read.
        waitFor(() -> text(detail, R.id.txt_post_type).equals("中通快递"));
        assertEquals("李四", text(detail, R.id.txt_name));
        assertEquals("¥38.00", text(detail, R.id.txt_total_price));
    }

    @Test
    public void otherPayMethodsLeaveTheOrderUnpaid() throws Exception {
        signIn();
        addAddress("张三", "科技园1号");
        BuyCardActivity buy = openBuy(2);
        pay(buy).findViewById(R.id.txt_order_buy).performClick(); // Alipay, the default
        // The default method leaves the order unpaid, and the app says so in a toast.
        waitFor(() -> ShadowToast.showedToast("订单未支付"));
        // The German locale formats amounts with a decimal comma, and the pay screen must still
        // start.
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        View dialog = pay(buy);
        dialog.findViewById(R.id.che_paypal).performClick();
        dialog.findViewById(R.id.txt_order_buy).performClick();
        started(buy, PaymentActivity.class);
        // Restored at once, so later formatting in this JVM uses the point again.
        Locale.setDefault(Locale.US);
        assertNull(shadowOf(buy).getNextStartedActivity());
        // Neither method paid the order on the server.
        assertFalse(server.store.orders.values().iterator().next().paid);
    }

    @Test
    public void aShortBalanceOrNoAddressIsRefused() throws Exception {
        signIn();
        BuyCardActivity buy = openBuy(2);
        // With no address, the address line shows the not-set text.
        assertEquals(buy.getString(R.string.app_not_set_address), text(buy, R.id.txt_detail));
        buy.findViewById(R.id.txt_pay).performClick();
        waitFor(() -> ShadowToast.showedToast("请选择收货地址"));
        // Refused before any request, so no order was created.
        assertTrue(server.store.orders.isEmpty());

        addAddress("张三", "科技园1号");
        buy = openBuy(2);
        // A balance of 100, which is ¥1.00 in hundredths, cannot cover the order.
        server.store.userByMobile(MOBILE).balance = 100;
        View dialog = pay(buy);
        dialog.findViewById(R.id.che_balance).performClick();
        dialog.findViewById(R.id.txt_order_buy).performClick();
        waitFor(() -> ShadowToast.showedToast("余额不足，请先充值"));
        // The pay tap still created the order but left it unpaid.
        assertFalse(server.store.orders.values().iterator().next().paid);
    }

    @Test
    public void myOrdersPageThroughAndOpenDetailAndTracking() throws Exception {
        signIn();
        addAddress("张三", "科技园1号");
        for (int i = 0; i < 12; i++) {
            BuyCardActivity buy = openBuy(1);
            buy.findViewById(R.id.txt_pay).performClick();
            int n = i + 1;
            // Each tap creates one order, and waiting for the count keeps all twelve creations
            // complete before the next tap.
            waitFor(() -> server.store.orders.size() == n);
        }
        Store.Order paid = server.store.orders.values().iterator().next();
        // Marked paid straight in the store, so this order moves to the second tab and eleven stay
        // unpaid.
        paid.paid = true;
        paid.payType = "余额支付";

        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        cards.findViewById(R.id.txt_right_title).performClick();
        OrderActivity orders = next(cards, OrderActivity.class);
        RecyclerView unpaid = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        assertEquals("实付：¥12.00", ((TextView) row(unpaid, 0).findViewById(R.id.txt_real_pay)).getText().toString());
        row(unpaid, 9);
        // The first page holds ten of the eleven unpaid orders.
        assertEquals(10, unpaid.getAdapter().getItemCount());
        // Loading more brings in the eleventh.
        loadMore(orders.findViewById(R.id.smart_layout), unpaid, 11);

        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView done = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview);
        row(done, 0).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // The detail shows the pay type set in the store.
        waitFor(() -> text(detail, R.id.txt_pay_method).endsWith("余额支付"));
        assertEquals("张三", text(detail, R.id.txt_name));
        detail.findViewById(R.id.txt_post_message).performClick();
        PostActivity post = next(detail, PostActivity.class);
        // Tracking shows the express name followed by E and the order code.
        waitFor(() -> text(post, R.id.txt_post_type).equals("顺丰速运 E" + paid.code));
        assertEquals("订单已支付，仓库正在备货", ((TextView) row(post.findViewById(R.id.recycler), 0).findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void bothOrderTabsTellTheirListsOfAWholeLaterPage() throws Exception {
        signIn();
        for (int i = 0; i < 26; i++) {
            Store.Order order = new Store.Order();
            order.id = server.store.nextId();
            order.userId = server.store.userByMobile(MOBILE).id;
            order.kind = "card";
            order.code = "MY" + order.id;
            order.name = "标准卡";
            // Even i are paid, so each tab gets 13 orders.
            order.paid = i % 2 == 0;
            server.store.orders.put(order.id, order);
        }
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView unpaid = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        // The unpaid tab's first page of ten rows is loaded before the pull.
        row(unpaid, 9);
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView done = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview);
        // The paid tab's first page of ten rows is loaded as well.
        row(done, 9);
        int[] toldUnpaid = told(unpaid), toldDone = told(done);
        loadMore(orders.findViewById(R.id.smart_layout), done, 13); // a pull reaches both tabs
        waitFor(() -> unpaid.getAdapter().getItemCount() == 13);
        assertEquals(13, toldUnpaid[0]);
        // Both tabs end with all 13 of their orders: ten rows plus a later page of three.
        assertEquals(13, toldDone[0]);
    }

    @Test
    public void bindAScannedCardFromTheHomeMenuThenReplaceItByTyping() throws Exception {
        signIn();
        // The camera permission lets the scan button open the capture screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MyCardActivity card = openCardFromMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("未绑定", text(card, R.id.txt_is_bind));
        card.findViewById(R.id.txt_bind_card).performClick();
        BindCardActivity bind = next(card, BindCardActivity.class);
        bind.findViewById(R.id.iv_scan).performClick();
        Intent scan = started(bind, CaptureActivity.class);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture screen's layout is reached by position: a text field for the code, then the
        // button that returns it.
        ViewGroup screen = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(ICCID);
        screen.getChildAt(1).performClick();
        // The capture result is handed back by hand, and the bind screen fills its ICCID field
        // from it.
        shadowOf(bind).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(ICCID, text(bind, R.id.edi_iccid));
        bind.findViewById(R.id.txt_sure).performClick();
        // Binding returns to the home screen.
        MainActivity home = next(bind, MainActivity.class);
        assertEquals(ICCID, server.store.userByMobile(MOBILE).iccid);
        // The card screen that was left open refreshes to show the bound ICCID.
        waitFor(() -> text(card, R.id.txt_is_bind).equals(ICCID));
        card.findViewById(R.id.txt_bind_card).performClick();
        // For a bound card, the button opens the bind screen in change mode.
        assertEquals(Constans.INSTANCE.getCHANGE_BIND(), started(card, BindCardActivity.class).getIntExtra("bindType", -1));

        waitFor(() -> ICCID.equals(SharedPreferencedUtils.getString(app, Constans.INSTANCE.getICCID()))); // home's user info
        MyCardActivity again = openCardFromMenu(home);
        // The reopened card screen splits the 20 characters into five groups of four.
        assertEquals("卡号：8986 0012 3456 7890 1234", text(again, R.id.txt_is_bind));
        assertEquals("更换绑定", text(again, R.id.txt_bind_card));
        again.findViewById(R.id.txt_bind_card).performClick();
        BindCardActivity change = next(again, BindCardActivity.class);
        ((EditText) change.findViewById(R.id.edi_iccid)).setText("89860098765432109876");
        change.findViewById(R.id.txt_sure).performClick();
        // Typing a new ICCID replaces the bound one on the server.
        waitFor(() -> server.store.userByMobile(MOBILE).iccid.equals("89860098765432109876"));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The profile screen shows the new number in the same grouped form.
        waitFor(() -> text(mine, R.id.txt_card_num).equals("卡号：8986 0098 7654 3210 9876"));
    }

    @Test
    public void anIccidNotOf20CharactersOrBoundElsewhereIsNotBound() throws Exception {
        signIn();
        Store.User other = new Store.User();
        other.mobile = "13911112222";
        other.iccid = ICCID;
        // Another account, stored under key 1, already holds this ICCID.
        server.store.users.put(1, other);
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        EditText iccid = bind.findViewById(R.id.edi_iccid);
        iccid.setText(ICCID.substring(1));
        // The 19-character value is rejected on the screen.
        bind.findViewById(R.id.txt_sure).performClick();
        iccid.setText(ICCID);
        bind.findViewById(R.id.txt_sure).performClick();
        // The full ICCID reaches the server, which refuses it because another account has bound
        // it.
        waitFor(() -> ShadowToast.showedToast("该卡已被其他账号绑定"));
        assertFalse(ShadowToast.showedToast("请输入20位ICCID")); // the 19 characters never left the screen
        // No screen opens after either attempt.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    /** The home menu's 绑定号卡. */
    private static MyCardActivity openCardFromMenu(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_menu).performClick();
        // The menu is a dialog; the wait lasts until it exists and shows the bind item.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_bind) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_bind).performClick();
        return next(main, MyCardActivity.class);
    }

    private BuyCardActivity openBuy(int cardId) throws Exception {
        BuyCardActivity buy = Robolectric.buildActivity(BuyCardActivity.class,
                new Intent(app, BuyCardActivity.class).putExtra("cardId", cardId)).setup().get();
        // Callers read prices only after the screen's loads have filled in the total.
        waitFor(() -> !text(buy, R.id.txt_total_price).isEmpty());
        return buy;
    }

    /** Taps "pay": the order is created and the pay dialog comes up. */
    private static View pay(BuyCardActivity buy) throws Exception {
        buy.findViewById(R.id.txt_pay).performClick();
        waitFor(() -> buy.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null
                && buy.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView() != null);
        return buy.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
    }
}
