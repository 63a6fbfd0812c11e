package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.AddressActivity;
import com.prilavo.manyi.ui.activity.BuyCardActivity;
import com.prilavo.manyi.ui.activity.CardActivity;
import com.prilavo.manyi.ui.activity.CardWebIntroduceActivity;
import com.prilavo.manyi.ui.activity.LoginActivity;
import com.prilavo.manyi.ui.activity.OrderActivity;
import com.prilavo.manyi.ui.activity.OrderDetailActivity;
import com.prilavo.manyi.ui.activity.PostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J13 SIM cards and their intro pages, J14 buying a card, J15 my orders, order detail and tracking. */
public class CardJobsTest extends SignedInBase {

    @Test
    public void cardListAndIntroPagesLetOnlyALoggedInUserBuy() throws Exception {
        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.recycler);
        View standard = row(list, 0);
        assertEquals("¥30.00", ((TextView) standard.findViewById(R.id.txt_price)).getText().toString());
        assertEquals(View.VISIBLE, standard.findViewById(R.id.txt_on_sale).getVisibility());
        standard.performClick();
        next(cards, LoginActivity.class);
        cards.findViewById(R.id.txt_right_title).performClick();
        next(cards, LoginActivity.class);

        row(list, 1).findViewById(R.id.txt_detail).performClick();
        CardWebIntroduceActivity intro = next(cards, CardWebIntroduceActivity.class);
        assertEquals("file:///android_asset/manyi3.html", shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadedUrl());
        intro.findViewById(R.id.txt_buy).performClick();
        next(intro, LoginActivity.class);

        signIn();
        intro.findViewById(R.id.txt_buy).performClick();
        assertEquals(2, shadowOf(intro).getNextStartedActivity().getIntExtra("cardId", 0));
        row(list, 0).findViewById(R.id.txt_detail).performClick();
        CardWebIntroduceActivity intro2 = next(cards, CardWebIntroduceActivity.class);
        assertEquals("file:///android_asset/manyi2.html", shadowOf((WebView) intro2.findViewById(R.id.webView)).getLastLoadedUrl());
        row(list, 0).performClick();
        next(cards, BuyCardActivity.class);
    }

    @Test
    public void buyTwoCardsWithAnotherExpressAndAddressPaidFromBalance() throws Exception {
        signIn();
        addAddress("张三", "科技园1号");
        addAddress("李四", "海岸城2号");
        BuyCardActivity buy = openBuy(1);
        assertEquals("张三", text(buy, R.id.txt_name));
        assertEquals("顺丰速运", text(buy, R.id.txt_default_post));
        assertEquals("¥12.00", text(buy, R.id.txt_total_price));

        buy.findViewById(R.id.iv_plus).performClick();
        assertEquals("¥42.00", text(buy, R.id.txt_total_price));
        buy.findViewById(R.id.txt_express_select).performClick();
        waitFor(() -> true);
        RecyclerView kinds = buy.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView().findViewById(R.id.rv_post_kind);
        row(kinds, 1).findViewById(R.id.txt_post).performClick();
        assertEquals("中通快递", text(buy, R.id.txt_default_post));
        assertEquals("¥38.00", text(buy, R.id.txt_total_price));

        buy.findViewById(R.id.txt_select).performClick();
        AddressActivity picker = next(buy, AddressActivity.class);
        row(picker.findViewById(R.id.recycler), 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("李四", text(buy, R.id.txt_name));

        View dialog = pay(buy);
        dialog.findViewById(R.id.che_balance).performClick();
        dialog.findViewById(R.id.txt_order_buy).performClick();
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        OrderDetailActivity detail = next(buy, OrderDetailActivity.class);
        Store.Order order = server.store.orders.values().iterator().next();
        assertTrue(order.paid);
        assertEquals(2, order.num);
        assertEquals(5000 - 3800, server.store.userByMobile(MOBILE).balance);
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
        waitFor(() -> ShadowToast.showedToast("订单未支付"));
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertFalse(server.store.orders.values().iterator().next().paid);
    }

    @Test
    public void aShortBalanceOrNoAddressIsRefused() throws Exception {
        signIn();
        BuyCardActivity buy = openBuy(2);
        assertEquals(buy.getString(R.string.app_not_set_address), text(buy, R.id.txt_detail));
        buy.findViewById(R.id.txt_pay).performClick();
        waitFor(() -> ShadowToast.showedToast("请选择收货地址"));
        assertTrue(server.store.orders.isEmpty());

        addAddress("张三", "科技园1号");
        buy = openBuy(2);
        server.store.userByMobile(MOBILE).balance = 100;
        View dialog = pay(buy);
        dialog.findViewById(R.id.che_balance).performClick();
        dialog.findViewById(R.id.txt_order_buy).performClick();
        waitFor(() -> ShadowToast.showedToast("余额不足，请先充值"));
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
            waitFor(() -> server.store.orders.size() == n);
        }
        Store.Order paid = server.store.orders.values().iterator().next();
        paid.paid = true;
        paid.payType = "余额支付";

        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        cards.findViewById(R.id.txt_right_title).performClick();
        OrderActivity orders = next(cards, OrderActivity.class);
        RecyclerView unpaid = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        row(unpaid, 9);
        assertEquals(10, unpaid.getAdapter().getItemCount());
        unpaid.scrollToPosition(9);
        unpaid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        unpaid.layout(0, 0, 1080, 400);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) orders.findViewById(R.id.smart_layout)).onNestedScroll(unpaid, 0, 0, 0, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> unpaid.getAdapter().getItemCount() == 11);

        ((android.support.design.widget.TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView done = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview);
        row(done, 0).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.txt_pay_method).endsWith("余额支付"));
        assertEquals("张三", text(detail, R.id.txt_name));
        detail.findViewById(R.id.txt_post_message).performClick();
        PostActivity post = next(detail, PostActivity.class);
        waitFor(() -> text(post, R.id.txt_post_type).equals("顺丰速运 E" + paid.code));
        assertEquals("订单已支付，仓库正在备货", ((TextView) row(post.findViewById(R.id.recycler), 0).findViewById(R.id.txt_status)).getText().toString());
    }

    private BuyCardActivity openBuy(int cardId) throws Exception {
        BuyCardActivity buy = Robolectric.buildActivity(BuyCardActivity.class,
                new android.content.Intent(app, BuyCardActivity.class).putExtra("cardId", cardId)).setup().get();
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

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
