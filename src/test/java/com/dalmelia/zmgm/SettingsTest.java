package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.activity.AboutActivity;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.DEBUGActivity;
import com.dalmelia.zmgm.ui.activity.DataPickerActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.NetLoadingActivity;
import com.dalmelia.zmgm.ui.activity.PickerTestActivity;
import com.dalmelia.zmgm.ui.activity.RegisterActivity;
import com.dalmelia.zmgm.ui.activity.SettingActivity;
import com.dalmelia.zmgm.ui.activity.SplashActivity;
import com.dalmelia.zmgm.ui.activity.WebViewActivity;
import com.dalmelia.zmgm.ui.widget.picker.DatePicker;
import com.dalmelia.zmgm.util.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.BackendServer;

public class SettingsTest extends AppTestBase {

    /**
     * Set by openSettings. logoutEndsTheSessionAndRestartsAsGuest needs both fields to deliver the
     * settings result back to the screen that started it.
     */
    private MainActivity main;
    private Intent settingsIntent;

    /** Logs a new user in, opens the Me tab and taps 系统设置. */
    private SettingActivity openSettings() {
        Client.register(server, "13700000001", "secret1");
        // The first launch() comes before loginAs and the second after it, so the main screen used
        // below starts with the session already in place.
        launch();
        loginAs("13700000001", "secret1");
        main = launch();
        // Tab index 3 is the fourth tab, 我 (Me).
        clickTab(main, 3);
        main.findViewById(R.id.userCenterSetting).performClick();
        settingsIntent = nextStarted();
        return (SettingActivity) open(settingsIntent);
    }

    @Test
    public void logoutEndsTheSessionAndRestartsAsGuest() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.settingLogoutBtn).performClick();
        assertEquals("退出成功！", lastToast());
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
        // Passing null as the default tells a removed key apart from a stored one; the test
        // expects the user entry to be kept but overwritten with an empty string.
        assertEquals("", settings.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user", null));
        assertTrue(settings.isFinishing());

        // receiveResult feeds the settings screen's result code and intent into main's
        // onActivityResult, as the system would on return; main must then finish and start the
        // splash.
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(main.isFinishing());
        Intent restart = nextStarted();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Running the restart intent through the splash leads to a new main screen, where the Me
        // tab now behaves as it does for a guest and opens AuthorizeActivity.
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        MainActivity again = (MainActivity) open(nextStarted());
        clickTab(again, 3);
        assertEquals(AuthorizeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aScreenRestoredWithoutTheSplashRestartsThroughIt() {
        BaseApplication.launchState = -1;   // a new process, the splash never ran
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With launchState -1, the settings screen finishes as soon as it is set up and starts
        // MainActivity. That screen also finishes at once and starts the splash, so the chain ends
        // at SplashActivity.
        assertTrue(settings.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(open(main).isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void updateCheckShowsTheAnswer() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.settingUpdatesBtn).performClick();
        // The answer arrives later, so the test waits for the toast instead of asserting at once.
        // With umeng.update.version unset, the toast reads 没有更新.
        waitFor(() -> "没有更新".equals(lastToast()));
    }

    @Test
    public void updateCheckShowsANewerPublishedVersion() {
        // The property sets the version the update check reports. It is cleared in finally because
        // updateCheckShowsTheAnswer expects no update when the property is absent.
        System.setProperty("umeng.update.version", "1.0.10");
        try {
            SettingActivity settings = openSettings();
            AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();   // the check at the main screen's start
            assertEquals("最新版本 1.0.10", shadowOf(popup).getMessage().toString());
            settings.findViewById(R.id.settingUpdatesBtn).performClick();
            // Waiting for a dialog other than the startup one proves that the tap raised its own
            // dialog, rather than only leaving the first one in place.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != popup);
            assertEquals("最新版本 1.0.10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            System.clearProperty("umeng.update.version");
        }
    }

    @Test
    public void feedbackScreenSendsWhatIsTyped() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.settingFeedBtn).performClick();
        Activity feedback = open(nextStarted());
        // The feedback page is reached by position, not by id: child 0 of its root is the text
        // field and child 1 is the send control.
        ViewGroup page = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        // Sending while the field is empty must leave the screen open. Because sent later holds
        // exactly one entry, this empty tap also sent nothing.
        page.getChildAt(1).performClick();
        assertFalse(feedback.isFinishing());
        ((EditText) page.getChildAt(0)).setText("字太小了");
        page.getChildAt(1).performClick();
        assertEquals(Collections.singletonList("字太小了"), com.umeng.fb.FeedbackAgent.sent);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // External storage is marked mounted before FileUtils.ensureAppDir is called. The size
        // shown below counts that folder as well as the app cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "cached.bin");
        File kept = new File(FileUtils.ensureAppDir(), "kept.bin");
        try (FileOutputStream out = new FileOutputStream(cached); FileOutputStream more = new FileOutputStream(kept)) {
            // 256 KiB + 128 KiB = 393216 bytes. The screen must show this as 384.00KB, so it
            // counts in units of 1024 bytes and adds both folders.
            out.write(new byte[256 * 1024]);
            more.write(new byte[128 * 1024]);
        }
        SettingActivity settings = openSettings();
        View clear = settings.findViewById(R.id.settingClearBtn);
        // The shown text doubles as the failure message, so a wrong size appears in the report.
        assertTrue(shownText(clear), shownText(clear).contains("当前有384.00KB缓存"));

        clear.performClick();
        assertEquals("清除缓存成功", lastToast());
        // Clearing must delete the files in both folders, not only in the app cache directory. The
        // button's text is then read again to see the size refresh to 0B.
        assertFalse(cached.exists() || kept.exists());
        String shown = shownText(settings.findViewById(R.id.settingClearBtn));
        assertTrue(shown, shown.contains("当前有0B缓存"));
    }

    @Test
    public void fiveQuickTapsOnAboutOpenDebugWhereAHostChoiceRedirectsRequests() {
        // The second stand-in is this machine's entry in the host list.
        BackendServer other = BackendServer.start(0);
        // The host is appended to the end of the list, and the debug screen is expected to show it
        // as its last radio button. Removing it in finally leaves the shared static list as other
        // tests expect it.
        Constants.UserAgreement.ApiHosts.hostList.add(other.url());
        try {
            chooseHostInDebug(other);
        } finally {
            Constants.UserAgreement.ApiHosts.hostList.remove(other.url());
            other.stop();
        }
    }

    private void chooseHostInDebug(BackendServer other) {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.settingAboutBtn).performClick();
        AboutActivity about = (AboutActivity) open(nextStarted());
        assertTrue(shownText(about.getWindow().getDecorView()).contains("版本 1.0.2"));
        View tapTarget = about.findViewById(R.id.actionBarRightBtn);
        // The four taps are made with no delay between them and must start nothing; only the fifth
        // tap opens DEBUGActivity.
        for (int i = 0; i < 4; i++) tapTarget.performClick();
        assertNull(shadowOf(about).peekNextStartedActivity());
        tapTarget.performClick();
        DEBUGActivity debug = (DEBUGActivity) open(nextStarted());
        assertEquals("dev", ((TextView) debug.findViewById(R.id.debugChannelLabel)).getText().toString());
        RadioGroup hosts = (RadioGroup) debug.findViewById(R.id.debugUrlRG);
        // Clicking the last child selects the host added to the list above.
        hosts.getChildAt(hosts.getChildCount() - 1).performClick();

        // A register screen built after the debug screen, with no restart in between, must send
        // its captcha request to the chosen host. The check is that other records a captcha for
        // the number and server records none.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.accountEdit)).setText("13700000009");
        register.findViewById(R.id.btn_getCode).performClick();
        waitFor(() -> other.captchaFor("13700000009") != null);
        assertNull(server.captchaFor("13700000009"));
    }

    @Test
    public void userAgreementOpensInTheWebView() {
        // launch() runs before any screen is built directly. Compare
        // aScreenRestoredWithoutTheSplashRestartsThroughIt, where a screen built with launchState
        // -1 finishes at once.
        launch();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.registerUserProtocolBtn).performClick();
        WebViewActivity page = (WebViewActivity) open(nextStarted());
        assertTrue(shownText(page.getWindow().getDecorView()).contains("用户协议"));
        WebView web = (WebView) page.findViewById(R.id.zmgm_webView);
        // The shadow's last loaded URL shows which page the web view was asked to load.
        assertEquals(Constants.UserAgreement.USER_PROTOCOL_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void waitingAndPickerScreensOpenWhenStarted() {
        launch();
        Activity loading = Robolectric.buildActivity(NetLoadingActivity.class).setup().get();
        assertFalse(loading.isFinishing());
        // Sending the broadcast action NetLoadingActivity_Finish must close the waiting screen.
        // The test waits for that, because Robolectric delivers broadcasts through the main
        // looper.
        loading.sendBroadcast(new Intent("NetLoadingActivity_Finish"));
        waitFor(loading::isFinishing);

        Activity data = Robolectric.buildActivity(DataPickerActivity.class).setup().get();
        ListView rows = (ListView) data.findViewById(R.id.listView);
        assertEquals(101 + 4, rows.getAdapter().getCount());

        Activity test = Robolectric.buildActivity(PickerTestActivity.class).setup().get();
        // Child 0 of the picker test page's root is the DatePicker.
        ViewGroup page = (ViewGroup) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, ((DatePicker) page.getChildAt(0)).getChildCount());
    }
}
