/*
 * Builds each account step out of the user's actions: clicks, typed text, the activity that a
 * click starts, and the next screen that opens. All steps share the application's queue of started
 * activities. started and next take from its head. clearStarted and assertNothingStarted bracket a
 * span in which nothing may be started. A click runs the main looper until it is idle, so that
 * toasts and starts are visible at once. Network replies are awaited with waitFor. verifyPhone is
 * the only step that needs the instance's server; the other steps are static.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.Register2Activity;
import com.dalmelia.zmgm.ui.activity.RegisterActivity;
import com.dalmelia.zmgm.ui.activity.SettingActivity;
import com.dalmelia.zmgm.ui.activity.SplashActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Steps of the account screens, as a user takes them. */
public abstract class AccountTestBase extends AppTestBase {

    /** The intent of the activity of that type that the app starts next (or has just started). */
    static Intent started(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Only the head of the queue is compared. If a different activity was started first, this
        // waits out the 10 s timeout instead of skipping past it.
        waitFor(() -> app.peekNextStartedActivity() != null
                && type.getName().equals(app.peekNextStartedActivity().getComponent().getClassName()));
        // getNextStartedActivity removes the intent, so the next call sees the start that follows.
        return app.getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        // The cast holds because started matched the intent's class name against type.
        return (T) open(started(type));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** No activity started since the last clearStarted(). */
    static void assertNothingStarted() {
        // getNextStartedActivity takes the intent it returns off the queue, so a failed check also
        // consumes it.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static void click(View v) {
        v.performClick();
        // The posted work of the click runs before returning; replies from the network still need
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A guest taps the me tab. */
    static AuthorizeActivity authorize(MainActivity main) {
        // The guest's me tab starts AuthorizeActivity instead of showing a profile.
        clickTab(main, 3);
        return next(AuthorizeActivity.class);
    }

    /** RegisterActivity: phone, SMS code, password (when shown), next. */
    Register2Activity verifyPhone(RegisterActivity reg, String phone, String password) {
        type(reg, R.id.accountEdit, phone);
        click(reg.findViewById(R.id.btn_getCode));
        // The code is read only after the send is confirmed, so that the server has issued one for
        // this phone.
        waitFor(() -> "发送成功".equals(lastToast()));
        type(reg, R.id.ed_foundPassword_code, server.captchaFor(phone));
        type(reg, R.id.passwordEdit, password);
        click(reg.findViewById(R.id.registerNextBtn));
        return next(Register2Activity.class);
    }

    /** Register2Activity's edit row i (0 nickname, 1 age). */
    static EditText field(Register2Activity step2, int i) {
        // Only rows that contain an edit label are counted. For i = 1, the first such row makes
        // i-- go from 1 to 0 without a match, and the second such row is returned.
        ViewGroup rows = (ViewGroup) step2.findViewById(R.id.container);
        for (int r = 0; r < rows.getChildCount(); r++) {
            View f = rows.getChildAt(r).findViewById(R.id.rawRegisterEditLabel);
            if (f != null && i-- == 0) return (EditText) f;
        }
        throw new AssertionError("no row " + i);
    }

    /** Me tab → 系统设置 → 退出登录; the main screen restarts through the splash. */
    static MainActivity logout(MainActivity main) {
        // This clears the queue, so that after the restart only SplashActivity and MainActivity
        // may appear.
        clearStarted();
        clickTab(main, 3);
        click(main.findViewById(R.id.userCenterSetting));
        Intent request = started(SettingActivity.class);
        SettingActivity setting = (SettingActivity) open(request);
        click(setting.findViewById(R.id.settingLogoutBtn));
        assertEquals("退出成功！", lastToast());
        // The logout button finishes SettingActivity with a result. Robolectric does not deliver
        // that result, so main receives it here, and main then starts the splash.
        shadowOf(main).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
        next(SplashActivity.class);
        main = next(MainActivity.class);
        // Nothing beyond the splash and the new MainActivity may be started.
        assertNothingStarted();
        return main;
    }
}
