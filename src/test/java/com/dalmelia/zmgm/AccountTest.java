/*
 * Drives the account screens end to end under Robolectric against the local BackendServer. The
 * tests cover registration with an avatar, logging out and back in, a wrong password, the register
 * screen's checks, resetting a password, and a session that survives a process restart. Each test
 * builds its steps from the helpers of AccountTestBase and AppTestBase, and finishes with the
 * small helpers here. Clicks pump the main looper. Network answers are awaited with waitFor.
 * Started activities are taken from the application's queue one by one, so each step must take the
 * activity that the previous step started. Where Robolectric does not hand an activity result back
 * to its caller, pickAvatar delivers it by hand.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.CutActivity;
import com.dalmelia.zmgm.ui.activity.FoundPassWordActivity;
import com.dalmelia.zmgm.ui.activity.LoginActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.Register2Activity;
import com.dalmelia.zmgm.ui.activity.RegisterActivity;
import com.dalmelia.zmgm.ui.activity.SelectImageAcitivity;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class AccountTest extends AccountTestBase {

    /**
     * The one phone number that most tests register.
     */
    static final String PHONE = "13900000001";

    @Test
    public void registerWithAvatarThenLogOutAndLogInAgain() throws Exception {
        MainActivity main = launch();
        AuthorizeActivity auth = authorize(main);
        click(auth.findViewById(R.id.registerBtn));
        // verifyPhone asks the server for an SMS code and reads the issued code back through
        // server.captchaFor.
        Register2Activity step2 = verifyPhone(next(RegisterActivity.class), PHONE, "secret1");
        click(step2.findViewById(R.id.register_btn));
        // With every field still empty, the nickname is the first thing checked.
        assertEquals("昵称不能为空", lastToast());
        // The sex row cannot be changed; tapping it only shows this toast.
        click(step2.findViewById(R.id.registerSexLabel));
        assertEquals("目前只接受女性用户", lastToast());
        field(step2, 0).setText("小美");
        field(step2, 1).setText("25");
        pickAvatar(step2);
        click(step2.findViewById(R.id.register_btn));
        // Registration answers over the network, so waitFor keeps pumping the looper until step 2
        // closes.
        waitFor(step2::isFinishing);
        assertEquals("注册成功", lastToast());
        // AuthorizeActivity closes as well, which leaves main in front.
        assertTrue(auth.isFinishing());
        // The avatar went through the upload host that startBackend pointed at the server, so the
        // stored header URL must serve at least one byte.
        try (InputStream avatar = new URL(CurrentUserManager.getInstance().getUserInfo().getHeaderUrl()).openStream()) {
            assertTrue(avatar.read() >= 0);
        }
        // Tab 3 is the me tab; once a user is signed in it shows the profile in place instead of
        // starting AuthorizeActivity.
        clickTab(main, 3);
        assertTrue(shownText(main.getWindow().getDecorView()).contains("小美"));

        // logout returns the MainActivity that the restart through the splash creates; the old
        // reference is replaced.
        main = logout(main);
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
        LoginActivity login = login(authorize(main), PHONE, "secret1");
        waitFor(login::isFinishing);
        assertEquals("登录成功", lastToast());
        clickTab(main, 3);
        assertTrue(shownText(main.getWindow().getDecorView()).contains("小美"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // The account is created straight on the server, without the screens.
        Client.register(server, PHONE, "secret1");
        LoginActivity login = login(authorize(launch()), PHONE, "secret2");
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        // A failed login keeps the login screen open and leaves no user signed in.
        assertFalse(login.isFinishing());
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void registerRefusesAnEmptyPhoneAShortCodeOrATakenPhone() {
        // This number is taken in advance, for the taken-number case at the end.
        Client.register(server, "13900000002", "secret1");
        AuthorizeActivity auth = authorize(launch());
        click(auth.findViewById(R.id.registerBtn));
        RegisterActivity reg = next(RegisterActivity.class);
        // Both the code button and the next button check for an empty phone before anything else.
        click(reg.findViewById(R.id.btn_getCode));
        assertEquals("电话号码不能为空", lastToast());
        click(reg.findViewById(R.id.registerNextBtn));
        assertEquals("电话号码不能为空", lastToast());

        // This empties the started-activity queue, so that assertNothingStarted sees only what the
        // next click starts.
        clearStarted();
        type(reg, R.id.accountEdit, PHONE);
        type(reg, R.id.ed_foundPassword_code, "1234");
        type(reg, R.id.passwordEdit, "secret1");
        click(reg.findViewById(R.id.registerNextBtn));
        // A 4-digit code is refused on the device, and the refusal starts no activity.
        assertEquals("验证码长度不正确", lastToast());
        assertNothingStarted();

        type(reg, R.id.accountEdit, "13900000002");
        click(reg.findViewById(R.id.btn_getCode));
        // A taken number is reported only once the code is asked for, and only by the server's
        // answer, hence the wait.
        waitFor(() -> "该号码已存在！".equals(lastToast()));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        Client.register(server, PHONE, "secret1");
        MainActivity main = launch();
        click(authorize(main).findViewById(R.id.loginBtn));
        LoginActivity login = next(LoginActivity.class);
        click(byText(login, "忘记密码？"));
        FoundPassWordActivity reset = next(FoundPassWordActivity.class);
        type(reset, R.id.accountEdit, PHONE);
        click(reset.findViewById(R.id.btn_getCode));
        waitFor(() -> "发送成功".equals(lastToast()));
        // This is the code that the server issued for the send that was just confirmed.
        type(reset, R.id.ed_foundPassword_code, server.captchaFor(PHONE));
        type(reset, R.id.ed_foundPassword_password_1, "newpass1");
        // The confirm button has no id used here, so byText finds it by its label.
        click(byText(reset, "确定"));
        waitFor(reset::isFinishing);
        assertEquals("重置成功，请登录", lastToast());

        // The login screen stayed under the reset screen and is reused. The old password must now
        // fail and the new one must work.
        submit(login, PHONE, "secret1");
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        submit(login, PHONE, "newpass1");
        waitFor(login::isFinishing);
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aRestartKeepsTheSession() throws Exception {
        Client.register(server, PHONE, "secret1");
        // This starts the login from a fresh in-memory state, so the session that follows exists
        // only as the app stores it.
        newProcess();
        waitFor(login(authorize(launch()), PHONE, "secret1")::isFinishing);
        String me = CurrentUserManager.getInstance().getUserInfo().getId();

        // This drops the in-memory user again. MainActivity must restore the same user id from
        // what was stored, and the toast shows that it did.
        newProcess();
        MainActivity main = launch();
        assertEquals("亲爱哒，欢迎回来~", lastToast());
        assertEquals(me, CurrentUserManager.getInstance().getUserInfo().getId());
        // With the session restored, the me tab must show the profile without starting any
        // activity.
        clearStarted();
        clickTab(main, 3);
        assertNothingStarted();
        assertTrue(shownText(main.getWindow().getDecorView()).contains(CurrentUserManager.getInstance().getUserInfo().getName()));
    }

    /** AuthorizeActivity → 手机号登录, phone and password typed and sent. */
    static LoginActivity login(AuthorizeActivity auth, String phone, String password) {
        click(auth.findViewById(R.id.loginBtn));
        // next waits until LoginActivity has been started and then builds it.
        return submit(next(LoginActivity.class), phone, password);
    }

    /**
     * Kept apart from login so that a test can retry on the same open screen.
     */
    static LoginActivity submit(LoginActivity login, String phone, String password) {
        type(login, R.id.accountEdit, phone);
        type(login, R.id.passwordEdit, password);
        click(login.findViewById(R.id.loginSubmitBtn));
        return login;
    }

    static TextView byText(Activity a, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches text that contains the given string, ignoring case. get(0)
        // takes the first match in tree order, and throws if there is none.
        a.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /** Avatar → SelectImageAcitivity single mode → camera cell → CutActivity. */
    static void pickAvatar(Register2Activity step2) throws Exception {
        // The avatar tap starts the picker for a result; started takes its intent so the result
        // can be delivered back to it later.
        click(step2.findViewById(R.id.iv_head_icon));
        Intent pickRequest = started(SelectImageAcitivity.class);
        SelectImageAcitivity pick = (SelectImageAcitivity) open(pickRequest);
        ((GridView) pick.findViewById(R.id.gridView_select_pic)).performItemClick(null, 0, 0);
        // Robolectric starts no camera app, so the test plays the camera's part.
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This writes a 600×600 PNG to the EXTRA_OUTPUT path, where the picker expects the
        // camera's picture.
        try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // On this camera result the picker starts CutActivity.
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropRequest = started(CutActivity.class);
        CutActivity cut = (CutActivity) open(cropRequest);
        click(cut.findViewById(R.id.btn_cut));
        // Results go back inner first: the crop to the picker, then the picker's result to step 2.
        // The picker has no result intent until it has handled the crop.
        shadowOf(pick).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        shadowOf(step2).receiveResult(pickRequest, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }
}
