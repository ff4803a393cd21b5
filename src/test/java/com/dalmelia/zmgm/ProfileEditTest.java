/*
 * Exercises the profile edit screen against the test server. openProfileEdit registers a user,
 * logs in, opens the Me tab and taps the profile header, and also sets the fields me and main that
 * later checks rely on. Edits are committed with tapDone and verified both by toast and by reading
 * the profile back through profileOnServer. The date picker is driven by scrolling each wheel's
 * list so the wanted value sits in its middle row. The avatar flow writes a PNG into the camera's
 * output file and relays each screen's result back by hand to the screen that requested it.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.UserInfoSettingActivity;
import com.dalmelia.zmgm.ui.widget.picker.DataPicker;
import com.dalmelia.zmgm.ui.widget.picker.DatePicker;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Calendar;

public class ProfileEditTest extends AppTestBase {

    /**
     * Set only by openProfileEdit, so every test calls it before profileOnServer or the resume of
     * main can work.
     */
    private Client me;
    private MainActivity main;

    /** Registers and logs in, opens the Me tab and taps the profile header. */
    private UserInfoSettingActivity openProfileEdit() {
        me = Client.register(server, "13900000001", "secret1");
        launch();
        loginAs("13900000001", "secret1");
        // launch is called again after loginAs so main is a MainActivity started with the user
        // already logged in.
        main = launch();
        clickTab(main, 3);
        main.findViewById(R.id.userCenterUserInfoSettingBtn).performClick();
        return (UserInfoSettingActivity) open(nextStarted());
    }

    private JSONObject profileOnServer() {
        // Reads the stored profile through the registered client, so assertions check what the
        // server kept rather than what the screen shows; the fields sit under data.
        return me.call("GET", "/users/?user_id=" + me.id()).getJSONObject("data");
    }

    private static void tapDone(Activity edit) {
        edit.findViewById(R.id.actionBarRightBtn).performClick();
    }

    /** Turns one wheel of the date picker so that value sits in its middle row. */
    private static void turn(DatePicker picker, int wheel, int value) {
        ListView list = ((DataPicker) picker.getChildAt(wheel)).getlistView();
        // Assumes each wheel lists consecutive values and that the row two below the first visible
        // one is the middle, so selecting value minus item 2's value puts the wanted value there;
        // e.g. if item 2 holds 1900, selecting 96 shows position 98, which holds 1996, in the
        // middle.
        list.setSelection(value - Integer.parseInt(list.getAdapter().getItem(2).toString()));
        // Running queued main-thread work lets the selection take effect before the next wheel is
        // turned or OK is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nicknameFaithAndBirthdayAreSavedAndTheAgeUsesThePickedMonth() {
        UserInfoSettingActivity edit = openProfileEdit();
        ((EditText) edit.findViewById(R.id.rawUserSettingContentLabel)).setText("小白");
        ((EditText) edit.findViewById(R.id.ed_faith)).setText("善良");

        edit.findViewById(R.id.rawUserSettingContentLabelLabel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 to match the wheel's 1 to 12 values.
        int month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        // Using today's month and day puts the birthday on the exact edge, so the shown age must
        // be the current year minus 1996 with no year taken off.
        turn(picker, 0, 1996);
        turn(picker, 1, month);
        turn(picker, 2, day);
        dialog.findViewById(R.id.button_ok).performClick();
        // Birthday today: the age counts this year's birthday.
        assertEquals("" + (now.get(Calendar.YEAR) - 1996),
                ((TextView) edit.findViewById(R.id.rawUserSettingContentLabelLabel)).getText().toString());

        tapDone(edit);
        waitFor(edit::isFinishing);
        // The expected text includes the screen's full-width exclamation mark, so it must match
        // exactly.
        assertEquals("修改成功！", lastToast());
        JSONObject saved = profileOnServer();
        assertEquals("小白", saved.getString("nickName"));
        assertEquals("善良", saved.getString("faith"));
        assertEquals(1996, saved.getIntValue("birthYear"));
        // The saved month is the 1-based value picked on the wheel, not Calendar's 0-based one.
        assertEquals(month, saved.getIntValue("birthMonth"));
        assertEquals(day, saved.getIntValue("birthDay"));
    }

    @Test
    public void avatarTakenCroppedAndUploadedShowsOnTheProfile() throws Exception {
        UserInfoSettingActivity edit = openProfileEdit();
        // Tapping the avatar opens a picture source chooser whose grid item 0 starts a camera
        // capture.
        edit.findViewById(R.id.iv_head_icon).performClick();
        Intent pick = nextStarted();
        Activity select = open(pick);
        GridView grid = (GridView) select.findViewById(R.id.gridView_select_pic);
        grid.performItemClick(null, 0, 0);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent names the file the camera writes to; a 600×800 PNG is written there
        // before RESULT_OK is returned, as a camera would do.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = nextStarted();
        Activity cut = open(crop);
        // Cutting finishes the crop screen; its result goes to the chooser, which must then
        // finish, and the chooser's result goes to the edit screen.
        cut.findViewById(R.id.btn_cut).performClick();
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        tapDone(edit);
        waitFor(edit::isFinishing);
        String url = profileOnServer().getString("header_url");
        // The upload succeeded only if the saved header URL points under the server's /images/
        // path.
        assertTrue(url, url.startsWith(server.url() + "/images/"));
        Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // Pausing and resuming main runs its onResume, which makes the Me tab reload the profile
        // header.
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        // The Me tab's header loads the new avatar from the server (UIL keys its memory cache by URL).
        waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(url)));
    }

    @Test
    public void emptyNicknameShowsTheServerMessageAndKeepsTheScreen() {
        UserInfoSettingActivity edit = openProfileEdit();
        ((EditText) edit.findViewById(R.id.rawUserSettingContentLabel)).setText("  ");
        // Clearing earlier toasts makes the wait end only on the toast raised by this save.
        ShadowToast.reset();
        tapDone(edit);
        waitFor(() -> lastToast() != null);
        assertEquals("昵称不能为空", lastToast());
        assertFalse(edit.isFinishing());
        // The stored nickname is still the one from registration, so the refused save changed
        // nothing.
        assertEquals(me.user.getString("nickName"), profileOnServer().getString("nickName"));
    }

    @Test
    public void aNarrowPhotoKeepsItsShapeOnTheCropScreen() throws Exception {
        UserInfoSettingActivity edit = openProfileEdit();
        edit.findViewById(R.id.iv_head_icon).performClick();
        Activity select = open(nextStarted());
        ((GridView) select.findViewById(R.id.gridView_select_pic)).performItemClick(null, 0, 0);
        Intent camera = nextStarted();
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            // A 300×600 photo has a 1:2 shape.
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
        Activity cut = open(nextStarted());
        Bitmap shown = ((BitmapDrawable) ((ImageView) cut.findViewById(R.id.CutImageView)).getDrawable()).getBitmap();
        // The crop screen scales both sides by the same 5/3, giving 500×1000, so the 1:2 shape
        // survives.
        assertEquals(500, shown.getWidth());
        assertEquals(1000, shown.getHeight());
    }
}
