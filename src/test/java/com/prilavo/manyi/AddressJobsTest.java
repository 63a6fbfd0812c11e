/*
 * Exercises the receiver-address screens end to end against the in-process server, driving the
 * list activity and the address form through their views. Each new address goes through add, which
 * taps the list's title button, fills the form through fill and returns the list that the save
 * opens, so calls chain on the returned activity. Server state is read from the store's user
 * record by the signed-in mobile, and waitFor idles the main looper until both the store and the
 * rows agree.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.library.widget.MyBottomDialog;
import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.AddressActivity;
import com.prilavo.manyi.ui.activity.ReceiverAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: receiver addresses — list, add with the area picker, set default, modify; the modes the flags select. */
public class AddressJobsTest extends SignedInBase {

    @Test
    public void addTwoAddressesSetTheFirstDefaultAndModifyIt() throws Exception {
        signIn();
        // Opened with the add flag on an account that has no addresses, so the list hides its
        // recycler while empty.
        AddressActivity empty = Robolectric.buildActivity(AddressActivity.class,
                new Intent(app, AddressActivity.class).setFlags(Constans.INSTANCE.getADD_FLAG())).setup().get();
        waitFor(() -> empty.findViewById(R.id.recycler).getVisibility() == View.GONE);
        // The inner add returns the list opened after the first save, and the second address is
        // added from that list rather than from the empty one.
        AddressActivity list = add(add(empty, "张三", "13900001111", "科技园1号"), "李四", "13900002222", "海岸城2号");
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertEquals("李四", ((TextView) row(rows, 1).findViewById(R.id.txt_receiver_name)).getText().toString());
        // After two saves, the second row (the address added last) carries the default mark.
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.txt_is_default).getVisibility());

        row(rows, 0).findViewById(R.id.txt_set_default).performClick();
        Store.User user = server.store.userByMobile(MOBILE);
        // Both checks are needed: the store's default changes when the request is handled, and the
        // mark on row 0 appears only after the list redraws.
        waitFor(() -> user.defaultAddressId == user.addresses.get(0).id
                && rows.getChildAt(0).findViewById(R.id.txt_is_default).getVisibility() == View.VISIBLE);
        row(rows, 0).performClick(); // a list opened without a picking flag keeps its rows to itself
        assertFalse(list.isFinishing());

        row(rows, 0).findViewById(R.id.txt_modify).performClick();
        ReceiverAddressActivity modify = next(list, ReceiverAddressActivity.class);
        assertEquals("张三", ((EditText) modify.findViewById(R.id.edi_receiver_name)).getText().toString());
        // The reopened form shows the stored area with single spaces between the levels, while
        // fill reads it with two spaces right after picking.
        assertEquals("北京市 北京市 东城区", ((TextView) modify.findViewById(R.id.txt_select_area)).getText().toString());
        ((EditText) modify.findViewById(R.id.edi_address_detail)).setText("景山前街4号");
        modify.findViewById(R.id.txt_save).performClick();
        waitFor(() -> user.addresses.get(0).detail.equals("景山前街4号"));
        // Modifying rewrites the same record, so the count stays at two instead of growing to
        // three.
        assertEquals(2, user.addresses.size());
    }

    @Test
    public void theDefaultAddressesButtonSetsNoOtherAddressDefault() throws Exception {
        signIn();
        for (int i = 0; i < 7; i++) addAddress("收件人" + i, "科技园" + i + "号");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Row 6 is fetched before any tap, so all seven addresses are in the list when row 2 is
        // used.
        row(rows, 6);
        Store.User user = server.store.userByMobile(MOBILE);
        row(rows, 2).findViewById(R.id.txt_set_default).performClick();
        waitFor(() -> user.defaultAddressId == user.addresses.get(2).id
                && row(rows, 2).findViewById(R.id.txt_is_default).getVisibility() == View.VISIBLE);
        row(rows, 2).findViewById(R.id.txt_set_default).performClick(); // already the default
        // The sleep and one looper pass give any request from the second tap time to come back
        // before the default is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        // Tapping the current default again leaves address 2 as the default; it neither clears it
        // nor moves it.
        assertEquals(user.addresses.get(2).id, user.defaultAddressId);
    }

    @Test
    public void anAddressWithAnEmptyOrBlankFieldIsNotSaved() throws Exception {
        signIn();
        ReceiverAddressActivity form = Robolectric.buildActivity(ReceiverAddressActivity.class,
                new Intent(app, ReceiverAddressActivity.class).setFlags(Constans.INSTANCE.getNEW_ADDRESS())).setup().get();
        fill(form, "张三", "13900001111", "");
        form.findViewById(R.id.txt_save).performClick(); // empty detail: nothing is sent
        ((EditText) form.findViewById(R.id.edi_address_detail)).setText("  ");
        form.findViewById(R.id.txt_save).performClick(); // blank detail: the server refuses it
        waitFor(() -> ShadowToast.showedToast("请填写完整的收货信息"));
        // Exactly one toast was shown, so the empty-detail tap made no toast; only the blank
        // detail drew the server's refusal.
        assertEquals(1, ShadowToast.shownToastCount());
        // No list was opened and nothing was stored, so neither tap counted as a save.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, server.store.userByMobile(MOBILE).addresses.size());
    }

    /** New address from the list's title button; after saving, the app opens a fresh list. */
    private static AddressActivity add(AddressActivity list, String name, String phone, String detail) throws Exception {
        list.findViewById(R.id.txt_right_title).performClick();
        ReceiverAddressActivity form = next(list, ReceiverAddressActivity.class);
        fill(form, name, phone, detail);
        form.findViewById(R.id.txt_save).performClick();
        // The save starts a new list activity instead of returning to the one passed in, so the
        // caller must go on with this one.
        return next(form, AddressActivity.class);
    }

    /** Types the fields and picks the first area at each level of the bottom area picker. */
    private static void fill(ReceiverAddressActivity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.edi_receiver_name)).setText(name);
        ((EditText) form.findViewById(R.id.edi_mobile)).setText(phone);
        form.findViewById(R.id.txt_select_area).performClick();
        MyBottomDialog dialog = (MyBottomDialog) ShadowDialog.getLatestDialog();
        // The picker's layout is reached by position: the first child of the dialog content holds
        // the views, and its third child is the area list.
        ViewGroup selector = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ListView areas = (ListView) selector.getChildAt(2);
        // Each of the four taps on position 0 moves the picker one level down; after the last tap
        // the dialog has closed and the form shows the picked area.
        for (int level = 0; level < 4; level++) areas.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("北京市  北京市  东城区", ((TextView) form.findViewById(R.id.txt_select_area)).getText().toString());
        ((EditText) form.findViewById(R.id.edi_address_detail)).setText(detail);
    }
}
