package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.BaseActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

public class StartTest extends AppTestBase {

    @Test
    public void guestLaunchShowsMainScreenOnHomeTab() {
        MainActivity main = launch();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The home tab is tagged "0", and its fragment is found under the same tag.
        assertEquals("0", tabs.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof HomeFragment);
        String shown = shownText(main.getWindow().getDecorView());
        // The four tab labels are looked for in all the shown text, which is also the failure
        // message.
        for (String tab : new String[]{"首页", "圈子", "消息", "我"}) assertTrue(shown, shown.contains(tab));
    }

    @Test
    public void loggedInLaunchRefreshesTheSession() {
        Client.register(server, "13800000001", "secret1");
        launch();
        loginAs("13800000001", "secret1");

        MainActivity main = launch();
        // The welcome-back toast shows that the saved login was used at start.
        assertEquals("亲爱哒，欢迎回来~", lastToast());
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());
        assertEquals("0", ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void meTabAsGuestOpensAuthorize() {
        MainActivity main = launch();
        clickTab(main, 3);
        Intent next = nextStarted();
        assertEquals(AuthorizeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reloginStatusEndsTheSession() {
        Client.register(server, "13800000002", "secret2");
        launch();
        loginAs("13800000002", "secret2");
        MainActivity main = launch();
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());

        BackendServer other = BackendServer.start(0);
        try {
            Constants.UserAgreement.ApiHosts.setApiHost(other.url());
            clickTab(main, 2);
            waitFor(() -> !CurrentUserManager.getInstance().isLoggedIn());
            assertEquals(AuthorizeActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            other.stop();
        }
    }

    @Test
    public void closeAppIntentAndFinishAllCloseTheMainScreen() {
        MainActivity main = launch();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()
                .callActivityOnNewIntent(main, new Intent(main, MainActivity.class).putExtra("KEY_CLOSE_APP", true));
        assertTrue(main.isFinishing());

        MainActivity again = launch();
        // The most recently launched screen must be BaseActivity's current one, and finishAll must
        // finish it.
        assertSame(again, BaseActivity.currentActivity());
        BaseActivity.finishAll();
        assertTrue(again.isFinishing());
    }
}
