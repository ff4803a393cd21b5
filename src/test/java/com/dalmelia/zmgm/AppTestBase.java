/*
 * Runs every test on Robolectric against a BackendServer that listens on a free local port. Before
 * each test, startBackend resets the app's process-wide singletons, starts the server, and points
 * both the API host and the upload host at it. After the test, stopBackend stops the server. The
 * static helpers act on the main looper: waitFor polls a condition while running the looper, open
 * takes an intent through the activity lifecycle, and launch, clickTab and loginAs build on these.
 * lastToast and shownText read back what the screen shows.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.ui.activity.LoginActivity;
import com.dalmelia.zmgm.ui.activity.SplashActivity;

import com.loopj.android.http.PersistentCookieStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import backend.BackendServer;

/** Starts the backend stand-in, points the app at it and drives the app from its start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Each test gets its own server instance, created in startBackend and stopped in stopBackend.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        newProcess();
        // Port 0 lets the system choose a free port; url() gives its address for the app to use.
        server = BackendServer.start(0);
        Constants.UserAgreement.ApiHosts.setApiHost(server.url());
        // Pictures uploaded through the Qiniu uploader go to the same server.
        System.setProperty("qiniu.upload.host", server.url());
    }

    /** What a new process starts with: the session as the app stored it, no user, bus or news check in memory. */
    public static void newProcess() throws Exception {
        Field user = CurrentUserManager.class.getDeclaredField("instance");
        user.setAccessible(true);
        // CurrentUserManager's static instance field is cleared by reflection, so no user object
        // stays in memory.
        user.set(null, null);
        // The new PersistentCookieStore reads the cookies that were persisted, which is the part
        // of the session that outlives a restart.
        GMClient.cookieStore = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        GMClient.getInstance().setCookieStore(GMClient.cookieStore);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Dropping EventBus's default instance also drops the subscribers that earlier activities
        // registered on it.
        bus.set(null, null);
        Field asked = NewsChecker.class.getDeclaredField("lastRequestTime");
        asked.setAccessible(true);
        // NewsChecker's time of last request is put back to 0, as a fresh process starts with it.
        asked.set(NewsChecker.getInstance(), 0L);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before each round, so a condition that already holds costs
            // only the final idle.
            while (!condition.call()) {
                // After ten seconds this fails with "timed out".
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep gives network threads time to deliver between rounds of the
                // looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Work posted while the condition became true has run by the time this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app asked to start, once it has. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent that it removed from the queue.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app from SplashActivity and returns the activity it opens next. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() {
        // setup takes the splash to resumed; the activity that the splash starts is awaited,
        // because it may come after a delay.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return (T) open(nextStarted());
    }

    /** Builds and shows the activity that an intent names; as on Android, one that finishes in onCreate is not resumed. */
    public static Activity open(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // An activity that finished during create stays created only, and is returned as it
            // is.
            if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks tab i of the main screen's tab bar. */
    public static void clickTab(Activity main, int i) {
        ((ViewGroup) main.findViewById(R.id.myTabs)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity, as a user types it, after the app has started. */
    public static void loginAs(String phone, String password) {
        // A LoginActivity is built directly, outside the app's own navigation.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.accountEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText(password);
        login.findViewById(R.id.loginSubmitBtn).performClick();
        // The login counts as done once the screen closes itself.
        waitFor(login::isFinishing);
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of every shown TextView under a view, one per line. */
    public static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in order, so lines come in tree order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
