/*
 * Drives the profile settings screen end to end against the stub server. Each test signs in, opens
 * the account page, goes to settings, edits fields and saves, then reads the stored user back from
 * server.store. openSettings and choosePhoto are the shared steps. openSettings also keeps the
 * account page in the mine field, so the first test can check the new nickname there.
 */
package com.prilavo.manyi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.prilavo.manyi.data.response.UserEntity;
import com.prilavo.manyi.stubserver.Store;
import com.prilavo.manyi.ui.activity.AddressActivity;
import com.prilavo.manyi.ui.activity.MineActivity;
import com.prilavo.manyi.ui.activity.PersonSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J19: editing the profile (nickname, avatar, default address) from the account page. */
public class ProfileJobsTest extends SignedInBase {

    @Test
    public void editNicknameAvatarAndAddressThenTheAccountPageShowsThem() throws Exception {
        signIn();
        addAddress("张三", "科技园1号");
        addAddress("李四", "海岸城2号");
        // Both addresses exist on the server before settings opens, so the picker's row 1 below is
        // expected to be 李四, which is also user.addresses.get(1).
        PersonSetActivity set = openSettings();
        ((EditText) set.findViewById(R.id.edi_nick_name)).setText("小明");

        ShadowActivity.IntentForResult pick = choosePhoto(set);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked photo is a temp file with known bytes, so the upload can be compared byte for
        // byte with user.head.
        File photo = File.createTempFile("picked", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        // Robolectric starts no gallery, so the answer is delivered by hand: RESULT_OK with the
        // temp file's URI as data.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        set.findViewById(R.id.txt_set).performClick();
        AddressActivity picker = next(set, AddressActivity.class);
        // Tapping the second row chooses that address; the picker must finish itself and settings
        // must show the chosen receiver.
        row(picker.findViewById(R.id.recycler), 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("李四", ((TextView) set.findViewById(R.id.txt_name)).getText().toString());

        // Saving; each edit must then be on the server: the nickname, the exact picked bytes, and
        // the second address as default.
        set.findViewById(R.id.txt_right_title).performClick();
        waitFor(() -> ShadowToast.showedToast("修改成功"));
        assertTrue(set.isFinishing());
        Store.User user = server.store.userByMobile(MOBILE);
        assertEquals("小明", user.nickname);
        assertArrayEquals(bytes, user.head);
        assertEquals(user.addresses.get(1).id, user.defaultAddressId);
        // The account page refreshes asynchronously, so its name is polled rather than asserted
        // once.
        waitFor(() -> ((TextView) mine.findViewById(R.id.txt_user_name)).getText().toString().equals("小明"));
    }

    @Test
    public void aCancelledPickKeepsTheCurrentPicture() throws Exception {
        signIn();
        PersonSetActivity set = openSettings();
        ShadowActivity.IntentForResult pick = choosePhoto(set);
        // A cancelled pick carries no data intent, so null is passed.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        set.findViewById(R.id.txt_right_title).performClick();
        waitFor(() -> ShadowToast.showedToast("修改成功"));
        // With no new pick, the uploaded picture equals the bytes of the image file fetched when
        // settings opened.
        assertArrayEquals(Files.readAllBytes(set.getImageFile().toPath()), server.store.userByMobile(MOBILE).head);
    }

    @Test
    public void savedBeforeTheCurrentPictureArrivedTheRestIsSavedAndThePictureKept() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        waitFor(() -> ((TextView) mine.findViewById(R.id.txt_mobile)).getText().length() > 0);
        mine.findViewById(R.id.txt_right_title).performClick();
        Intent open = started(mine, PersonSetActivity.class);
        UserEntity shown = (UserEntity) open.getSerializableExtra("userInfo");
        // Appending 1 gives settings a picture URL it must fetch from the server.
        shown.setHead_thumb_url(shown.getHead_thumb_url() + "1"); // a picture the account page has not fetched already
        synchronized (server.store) { // the server answers nothing meanwhile, so the picture can't arrive
            PersonSetActivity set = Robolectric.buildActivity(PersonSetActivity.class, open.putExtra("userInfo", shown)).setup().get();
            ((EditText) set.findViewById(R.id.edi_nick_name)).setText("小明");
            set.findViewById(R.id.txt_right_title).performClick();
        }
        waitFor(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("小明", server.store.userByMobile(MOBILE).nickname);
        // head stays null: the save went through without uploading any picture.
        assertNull(server.store.userByMobile(MOBILE).head);
    }

    /**
     * Set by openSettings so a test can read the account page after settings has saved.
     */
    private MineActivity mine;

    /** The account page's settings, once the current picture has been fetched. */
    private PersonSetActivity openSettings() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // A non-empty mobile field shows the account page has its user info, which it passes to
        // settings as the userInfo extra.
        waitFor(() -> ((TextView) mine.findViewById(R.id.txt_mobile)).getText().length() > 0);
        mine.findViewById(R.id.txt_right_title).performClick();
        PersonSetActivity set = next(mine, PersonSetActivity.class);
        waitFor(() -> set.getImageFile() != null);
        return set;
    }

    /** Change picture → choose from the gallery: the system pick the app starts. */
    private static ShadowActivity.IntentForResult choosePhoto(PersonSetActivity set) throws Exception {
        set.findViewById(R.id.txt_change_head).performClick();
        // The chooser is a fragment tagged BottomDialog whose transaction commits later, so the
        // test waits for it before tapping inside its view.
        waitFor(() -> set.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null);
        set.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView().findViewById(R.id.select_picture).performClick();
        return shadowOf(set).getNextStartedActivityForResult();
    }
}
