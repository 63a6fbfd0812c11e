/*
 * Drives VoIP calling from the home page's dial pad against the in-process server and the app's
 * SIP layer. keypad signs in, stores the country code, grants the microphone permission and opens
 * the dial pad. dial presses keys digit by digit, contacts installs a fake address book, and
 * logCall puts a new call at the head of the user's server log and reloads the pad's list by
 * broadcast. Dialogs are found through top, which looks at the dial pad's fragments, and dialing
 * waits until the dial dialog shows a number and its fee. The user field is set in keypad, so
 * logCall, verifyDialog and the tests that change the user's flags need keypad to run first.
 */
package com.prilavo.manyi;

import static com.prilavo.manyi.RateJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilavo.manyi.comment.Constans;
import com.prilavo.manyi.data.info.CallInfo;
import com.prilavo.manyi.library.utils.SharedPreferencedUtils;
import com.prilavo.manyi.pjsua.CallingActivity;
import com.prilavo.manyi.pjsua.MyPjSua;
import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.ContactActivity;
import com.prilavo.manyi.ui.activity.CountryCodeActivity;
import com.prilavo.manyi.ui.activity.KeyBoardActivity;
import com.prilavo.manyi.ui.activity.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** J26: VoIP calls from the home page's call tile. */
public class CallJobsTest extends SignedInBase {

    static final Constans C = Constans.INSTANCE;
    /**
     * Indexed by digit value: KEYS[3] is the view of the 3 key.
     */
    static final int[] KEYS = {R.id.rel_0, R.id.lin_1, R.id.rel_2, R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6, R.id.rel_7, R.id.rel_8, R.id.rel_9};
    /**
     * Set by keypad and null before it runs.
     */
    Store.User user;

    /** A logged-in user (with the country code LoginActivity stores) on the dial pad, opened from the home page. */
    private KeyBoardActivity keypad() throws Exception {
        signIn();
        SharedPreferencedUtils.setString(app, C.getCOUNTRYCODE(), "86");
        user = server.store.userByMobile(MOBILE);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = MessageJobsTest.home();
        MessageJobsTest.onHome(main, R.id.txt_call).performClick();
        KeyBoardActivity keys = next(main, KeyBoardActivity.class);
        row(keys.findViewById(R.id.recycler), 0);
        return keys;
    }

    /** The device's address book, read again on each query. */
    private void contacts() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor book = new RoboCursor() {
            @Override
            public void close() {
                // Rewinding to before the first row on close lets the app's next query read the
                // same cursor from the start; without it a second read would begin past the last
                // row.
                moveToPosition(-1);
            }
        };
        book.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        // Two entries: a mainland number without a prefix, and a number written with the +852
        // prefix and spaces.
        book.setResults(new Object[][]{{"老张", "13800138000"}, {"Mary", "+852 9123 4567"}});
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, book);
    }

    /** A call the SIP platform logged on the server, once the log has reloaded as it does after a call. */
    private void logCall(KeyBoardActivity keys, String countryCode, String countryName, String mobile) throws Exception {
        contacts();
        Store.Call call = new Store.Call();
        call.countryCode = countryCode;
        call.countryName = countryName;
        call.mobile = mobile;
        call.contactName = "";
        call.connected = true;
        call.time = System.currentTimeMillis();
        // Inserted at index 0, so it becomes the latest call at the top of the log.
        user.calls.add(0, call);
        // The broadcast makes the dial pad reload its log, as it does after a real call.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(C.getCALL_RECODER()));
        // Advancing the looper clock by a second runs main-thread work delayed by up to that long,
        // which a plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SmartRefreshLayout log = keys.findViewById(R.id.smart_layout);
        waitFor(() -> !log.isRefreshing());
    }

    private static void dial(KeyBoardActivity keys, String digits) {
        // Each character indexes KEYS by its digit value: for "139", c - '0' gives 1, 3 and 9.
        for (char c : digits.toCharArray()) press(keys, KEYS[c - '0']);
    }

    /** The dialog on top, once it has shown the given view. */
    private static View dialog(KeyBoardActivity keys, int id) throws Exception {
        waitFor(() -> top(keys) != null && top(keys).findViewById(id) != null);
        return top(keys);
    }

    private static View top(KeyBoardActivity keys) {
        View found = null;
        for (Fragment f : keys.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) found = f.getView();
        return found;
    }

    /** The dial dialog once it shows the number and the fee lookup has answered. */
    private static View dialing(KeyBoardActivity keys, String number) throws Exception {
        waitFor(() -> top(keys) != null && top(keys).findViewById(R.id.phone_num) != null
                && ((TextView) top(keys).findViewById(R.id.phone_num)).getText().toString().equals(number));
        View dialog = top(keys);
        // The call button becomes focusable only once the fee lookup has answered.
        waitFor(() -> dialog.findViewById(R.id.tbao_call).isFocusable());
        return dialog;
    }

    /** Dials a number the server wants verified first; the verification dialog with the SMS code sent. */
    private View verifyDialog(KeyBoardActivity keys) throws Exception {
        dial(keys, "13912345678");
        press(keys, R.id.call);
        View verify = dialog(keys, R.id.input_code);
        // The SMS code lands in the store's code map under the mobile plus a suffix, and the tests
        // read it from there to type it.
        waitFor(() -> server.store.codes.containsKey(MOBILE + "|4"));
        return verify;
    }

    @Test
    public void j26CallLogIsSearchedByTypedDigitsAndPages() throws Exception {
        KeyBoardActivity keys = keypad();
        RecyclerView log = keys.findViewById(R.id.recycler);
        // The signed-in user's log starts with ten rows, the first page.
        assertEquals(10, log.getAdapter().getItemCount());
        dial(keys, "139");
        // Typing 139 narrows the list to the two entries whose numbers match those digits.
        assertEquals(2, log.getAdapter().getItemCount());
        assertEquals("李四", ((TextView) row(log, 0).findViewById(R.id.number)).getText().toString());
        // Typing also starts the fee line's check, which must settle on the success text before
        // the field is cleared.
        waitFor(() -> text(keys, R.id.fee).equals(keys.getString(R.string.app_call_connect_success)));
        // Long-pressing delete clears the whole field, so the unfiltered log shows again.
        keys.findViewById(R.id.delete).performLongClick();
        assertEquals("张三", ((TextView) row(log, 0).findViewById(R.id.number)).getText().toString());

        int[] told = told(log);
        loadMore(keys.findViewById(R.id.smart_layout), log, 12);
        // After loading more, the first slot of the array from told holds 12, the count for the
        // log with its later page.
        assertEquals(12, told[0]);
    }

    @Test
    public void j26VerifyThePhoneThenDialFromTheLogTalkAndHangUp() throws Exception {
        KeyBoardActivity keys = keypad();
        contacts();
        View verify = verifyDialog(keys);
        ((TextView) verify.findViewById(R.id.input_code)).setText(server.store.codes.get(MOBILE + "|4"));
        verify.findViewById(R.id.sure).performClick();
        // Both must hold: the server marks the phone verified and the dialog has closed.
        waitFor(() -> user.phoneVerified && top(keys) == null);

        row(keys.findViewById(R.id.recycler), 0).findViewById(R.id.rel_call).performClick();
        View fee = dialing(keys, "13800138000");
        assertEquals("+86", ((TextView) fee.findViewById(R.id.country_code)).getText().toString());
        // The fee line quotes a rate containing 0.10 for this number.
        assertTrue(((TextView) fee.findViewById(R.id.fee)).getText().toString().contains("0.10"));
        fee.findViewById(R.id.tbao_call).performClick();
        Intent call = shadowOf(keys).getNextStartedActivity();
        // The started intent carries the outgoing-call flag, and the callee joins the country code
        // to the number: 86 + 13800138000 gives 8613800138000.
        assertEquals(C.getMAKECALL(), call.getFlags());
        assertEquals("8613800138000", ((CallInfo) call.getSerializableExtra(C.getCALLINFO())).callee);
        // The controller is kept so the screen can be paused, stopped and destroyed after hanging
        // up.
        ActivityController<CallingActivity> screen = Robolectric.buildActivity(CallingActivity.class, call).setup();
        CallingActivity calling = screen.get();
        assertEquals(calling.getString(R.string.building_connection), text(calling, R.id.call_status));
        assertEquals("13800138000", text(calling, R.id.called_name));

        AudioManager audio = (AudioManager) calling.getSystemService(Context.AUDIO_SERVICE);
        // Each button toggles platform audio state: mute sets microphone mute, and hand-free turns
        // on the speakerphone.
        calling.findViewById(R.id.mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        press(calling, R.id.hand_free);
        assertTrue(audio.isSpeakerphoneOn());
        press(calling, R.id.key_board);
        assertEquals(View.VISIBLE, calling.findViewById(R.id.include_call_board).getVisibility());
        press(calling, R.id.rel_5);
        assertEquals("", text(calling, R.id.edi_num)); // no tones before the call is answered
        press(calling, R.id.contact);
        // The contact button puts a fragment in the container whose own view is the list of
        // address-book entries.
        RecyclerView book = (RecyclerView) calling.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer).getView();
        assertEquals("老张", ((TextView) row(book, 0).findViewById(R.id.contact_name)).getText().toString());

        // the SIP platform logs the call on the server
        Store.Call logged = new Store.Call();
        logged.mobile = "13800138000";
        logged.countryCode = "86";
        logged.countryName = "中国";
        logged.contactName = "";
        // Logged before hanging up, so the reload that follows the hang-up finds this call at the
        // top.
        user.calls.add(0, logged);
        press(calling, R.id.hand_up);
        // The status shows the SIP termination text, and the screen finishes by itself.
        waitFor(() -> text(calling, R.id.call_status).equals("Request Terminated") && calling.isFinishing());
        // Destroying the call screen and advancing the clock lets the dial pad's log reload after
        // the call.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView log = keys.findViewById(R.id.recycler);
        waitFor(() -> ((TextView) row(log, 0).findViewById(R.id.number)).getText().toString().equals("老张"));
        // The matched contact name is also recorded in the server's contact map, keyed by number.
        assertEquals("老张", user.contacts.get("13800138000"));
    }

    @Test
    public void j26DialWithAPickedCountryOrAPickedContact() throws Exception {
        KeyBoardActivity keys = keypad();
        contacts();
        // Lets this user skip the verification dialog.
        user.phoneVerified = true;
        keys.findViewById(R.id.txt_main_title).performClick();
        CountryCodeActivity countries = next(keys, CountryCodeActivity.class);
        RecyclerView list = countries.findViewById(R.id.country_recycler);
        // The loop below searches only the list's current children, so row 20 is fetched first to
        // bring the wanted country among them.
        row(list, 20);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_country_name)).getText().toString().equals("日本")) list.getChildAt(i).performClick();
        // Robolectric does not deliver a result to the calling activity by itself, so the picker's
        // result is handed to the dial pad here.
        shadowOf(keys).receiveResult(shadowOf(keys).getNextStartedActivityForResult().intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // Picking Japan changes the code shown on the pad to +81.
        assertEquals("+81", text(keys, R.id.country_code));
        dial(keys, "0312345678");
        press(keys, R.id.call);
        View japan = dialing(keys, "0312345678");
        assertEquals("+81", ((TextView) japan.findViewById(R.id.country_code)).getText().toString());

        press(keys, R.id.contacts);
        ContactActivity picker = next(keys, ContactActivity.class);
        // Row 1 of the picker's list is the second book entry, +852 9123 4567.
        row((RecyclerView) picker.getSupportFragmentManager().getFragments().get(0).getView(), 1).findViewById(R.id.contact_name).performClick();
        shadowOf(keys).receiveResult(shadowOf(keys).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked number is split: +852 becomes the dialog's country code, and the remaining
        // digits lose their spaces, giving 91234567.
        View hongKong = dialing(keys, "91234567");
        assertEquals("+852", ((TextView) hongKong.findViewById(R.id.country_code)).getText().toString());
        // Picking a contact also records its name on the server under the number as it was picked,
        // spaces included.
        assertEquals("Mary", user.contacts.get("+852 9123 4567"));
    }

    @Test
    public void j26IncomingCallOpensTheCallScreen() throws Exception {
        // Fires the SIP account's incoming-call callback directly; the call screen it starts is
        // taken from the application's started activities.
        MyPjSua.getInstance().mMyAccount.onIncomingCall(new OnIncomingCallParam());
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(C.getINCOMMINGCALL(), incoming.getFlags());
        CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, incoming).setup().get();
        // With no caller details, the call info names an unknown contact.
        assertEquals(calling.getString(R.string.unknown_contact), ((CallInfo) incoming.getSerializableExtra(C.getCALLINFO())).contactName);
        // the SIP stand-in has no INVITE to answer, so the screen ends the call and closes
        assertEquals(calling.getString(R.string.end_call), text(calling, R.id.call_status));
        waitFor(calling::isFinishing);
    }

    @Test
    public void j26TheScreenGoesOffAtTheEarAndComesBackAwayFromIt() throws Exception {
        MyPjSua.getInstance().mMyAccount.onIncomingCall(new OnIncomingCallParam());
        ActivityController<CallingActivity> screen = Robolectric.buildActivity(CallingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        SensorManager sensors = (SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor is added before setup, so the screen finds it when it registers for
        // readings.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        screen.setup();
        // A reading of 0 (near) takes the wake lock, 10 (away) releases it, and a second 0 takes
        // it again, so the switch works in both directions more than once.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{10}).build());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void j26NumberOfThreeDigitsIsNotDialedButRefilledFromTheLog() throws Exception {
        KeyBoardActivity keys = keypad();
        dial(keys, "123");
        press(keys, R.id.call);
        // No dialog opens for the three digits.
        assertEquals(null, top(keys));
        // the call button puts the latest call's number in the field instead
        assertEquals("+8613800138000", text(keys, R.id.edi_num));
    }

    @Test
    public void j26TheCallButtonRedialsTheLatestCallWithItsCountryCode() throws Exception {
        KeyBoardActivity keys = keypad();
        user.phoneVerified = true;
        // The latest log entry is 91234567 with country code 852.
        logCall(keys, "852", "中国香港", "91234567");
        press(keys, R.id.call); // the empty field takes the latest call's number
        // The second press dials the filled number with the logged call's code, not the stored 86.
        press(keys, R.id.call);
        View hongKong = dialing(keys, "91234567");
        assertEquals("+852", ((TextView) hongKong.findViewById(R.id.country_code)).getText().toString());
    }

    @Test
    public void j26ALoggedCallWithoutItsCountryNameShowsItsOwnNumber() throws Exception {
        KeyBoardActivity keys = keypad();
        // Logged with an empty country name.
        logCall(keys, "44", "", "2079460000");
        View latest = row(keys.findViewById(R.id.recycler), 0);
        assertEquals("2079460000", ((TextView) latest.findViewById(R.id.number)).getText().toString());
        // The area text stays empty for this entry.
        assertEquals("", ((TextView) latest.findViewById(R.id.area)).getText().toString());
    }

    @Test
    public void j26VerifyCodeMustHaveSixDigitsAndBeTheOneSent() throws Exception {
        KeyBoardActivity keys = keypad();
        View verify = verifyDialog(keys);
        String code = server.store.codes.get(MOBILE + "|4");
        TextView input = verify.findViewById(R.id.input_code);
        // Dropping the first digit gives five digits and appending 0 gives seven; the dialog sends
        // neither.
        for (String typed : new String[]{code.substring(1), code + "0"}) { // not sent: no answer comes
            input.setText(typed);
            verify.findViewById(R.id.sure).performClick();
        }
        Thread.sleep(300);
        waitFor(() -> true);
        // With no toast at all, neither attempt reached the server.
        assertEquals(null, ShadowToast.getLatestToast());
        // Any six digits other than the sent code: the ternary picks 111111 only when the sent
        // code is 000000.
        input.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.sure).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code leaves the phone unverified.
        assertEquals(false, user.phoneVerified);
    }

    @Test
    public void j26WithoutCallMinutesTheBalanceCheckFailsAndTheCallIsRefused() throws Exception {
        KeyBoardActivity keys = keypad();
        user.phoneVerified = true;
        // With no minutes left, the balance check fails, and the fee line shows this as soon as
        // digits are typed.
        user.callMinutes = 0;
        dial(keys, "13912345678");
        waitFor(() -> text(keys, R.id.fee).equals(keys.getString(R.string.app_call_connect_flied)));
        press(keys, R.id.call);
        View fee = dialog(keys, R.id.tbao_call);
        waitFor(() -> "通话时长不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        fee.findViewById(R.id.tbao_call).performClick();
        // The dialog's call button then starts no call screen.
        assertEquals(null, shadowOf(keys).getNextStartedActivity());
    }
}
