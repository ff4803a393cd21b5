/*
 * Tests of the message tab's notices, the badges that announce news, push notifications and push
 * token upload. postLikedAndCommented seeds the server and stores the two users in fields that
 * later steps reuse. loggedIn logs in and then calls newProcess, so the app under test starts
 * again with a stored session. The other helpers find the notice list by a depth-first search of
 * the message pager, and set writes private fields of app singletons through reflection to move
 * their state along.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.module.pushmodule.GePushReceiver;
import com.dalmelia.zmgm.module.pushmodule.UMPushReceiver;
import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.SplashActivity;
import com.dalmelia.zmgm.ui.fragment.HomeFragment;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;


public class NoticesTest extends AppTestBase {

    /**
     * Set only by postLikedAndCommented; a test reads them only after calling it.
     */
    private Client me, other;

    /** A post of the app's user (13900000001), liked and then commented on by another user. */
    private String postLikedAndCommented() {
        me = Client.register(server, "13900000001", "secret1");
        String feedId = me.call("PUT", "/feeds/", "feed", "{\"content\":\"my post\"}")
                .getJSONObject("data").getString("_id");
        other = Client.register(server, "13900000002", "secret2");
        // The like comes before the comment, so the comment is the newer notice and sorts first.
        other.call("PUT", "/feeds/Like/", "feed_id", feedId);
        other.call("PUT", "/comments/", "feed_id", feedId, "content", "nice one");
        return feedId;
    }

    /** Logs in, then starts the app anew. */
    private static MainActivity loggedIn(String phone, String password) throws Exception {
        launch();
        loginAs(phone, password);
        newProcess();
        return launch();
    }

    private static View badge(MainActivity main, int tab) {
        // tab is the child index in myTabs, where 0 is home and 2 is messages. Each tab view holds
        // its own icon_new badge.
        return ((ViewGroup) main.findViewById(R.id.myTabs)).getChildAt(tab).findViewById(R.id.icon_new);
    }

    private static ListView noticeList(MainActivity main) {
        return find(main.findViewById(R.id.messageCenterViewPager), ListView.class);
    }

    private static int notices(MainActivity main) {
        ListView list = noticeList(main);
        // Returns -1 while no list exists yet, so a wait for a count can tell "not loaded" apart
        // from "loaded but empty".
        return list == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(MainActivity main, int i) {
        ListView list = noticeList(main);
        // Turns card index i into a child index; this is only valid while that row is on screen.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first, root first, children in order; the first match wins.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there, not in a superclass. If it is not, a NoSuchFieldException is thrown.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void likeAndCommentAppearNewestFirstAndOpenThePost() throws Exception {
        newProcess();
        String feedId = postLikedAndCommented();
        MainActivity main = loggedIn("13900000001", "secret1");

        clickTab(main, 2);
        waitFor(() -> notices(main) == 2);
        String first = shownText(row(main, 0));
        // The assertion message is the row text, so a failure shows what the row held.
        assertTrue(first, first.contains("评论:") && first.contains("nice one"));
        assertTrue(shownText(row(main, 1)).contains("赞了你"));

        // Row 1 is the like notice; tapping it opens the liked post.
        row(main, 1).performClick();
        Intent open = nextStarted();
        assertEquals(BlogDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(feedId, open.getStringExtra("blog_id"));
    }

    @Test
    public void whatsNewSetsBadgesAndOpeningTheTabsRefreshesAndClearsThem() throws Exception {
        newProcess();
        String feedId = postLikedAndCommented();
        me.call("POST", "/follows/follow", "follow_id", other.id());
        other.call("PUT", "/feeds/", "feed", "{\"content\":\"their post\"}");
        MainActivity main = loggedIn("13900000001", "secret1");
        // Seeding gave a like and a comment, which badge the message tab, and a new post from a
        // followed user, which badges home. Both arrive through the news check that runs at
        // startup.
        waitFor(() -> badge(main, 2).getVisibility() == View.VISIBLE && badge(main, 0).getVisibility() == View.VISIBLE);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home.isBadgeVisible(1));

        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        waitFor(() -> badge(main, 0).getVisibility() != View.VISIBLE);
        // Opening the following page clears both the home tab badge and the page's own badge 1.
        assertFalse(home.isBadgeVisible(1));

        clickTab(main, 2);
        // Opening the message tab clears its badge and loads the two notices.
        waitFor(() -> badge(main, 2).getVisibility() != View.VISIBLE && notices(main) == 2);

        clickTab(main, 0);
        other.call("PUT", "/comments/", "feed_id", feedId, "content", "once more");
        set(NewsChecker.getInstance(), "lastRequestTime", 0L);    // a minute later
        // With lastRequestTime reset, switching to the home tab starts a new news check, which
        // finds the new comment.
        clickTab(main, 0);
        waitFor(() -> badge(main, 2).getVisibility() == View.VISIBLE);
        clickTab(main, 2);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));    // the refresh starts 500 ms later
            return notices(main) == 3 && badge(main, 2).getVisibility() != View.VISIBLE;
        });
        // The new comment is newest, so it is row 0.
        assertTrue(shownText(row(main, 0)).contains("once more"));
    }

    @Test
    public void homeAndMessagePagesShowAgainAfterTheMainScreenIsRecreated() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Splash starts MainActivity, and its intent is used to build the main screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        clickTab(c.get(), 2);
        clickTab(c.get(), 1);
        c.recreate();    // as when the screen turns, here on the circles tab
        clickTab(c.get(), 0);
        // After recreation, the home pager and the message pager must both render content again.
        // Logged out, the message pager shows a login prompt.
        waitFor(() -> shownText(c.get().findViewById(R.id.homeViewPager)).length() > 0);
        clickTab(c.get(), 2);
        waitFor(() -> shownText(c.get().findViewById(R.id.messageCenterViewPager)).contains("去登录"));
    }

    /** The link of the push notification once it is the expected one. */
    private static Intent notificationLink(String expected) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent[] tap = new Intent[1];
        // Every push here posts notification id 1, so each one replaces the last. The wait lasts
        // until the latest one's tap intent has the expected data.
        waitFor(() -> shadowOf(nm).getNotification(1) != null
                && expected.equals((tap[0] = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent()).getDataString()));
        return tap[0];
    }

    @Test
    public void pushMessagesPostANotificationThatOpensTheNotices() throws Exception {
        newProcess();
        launch();
        Application app = RuntimeEnvironment.getApplication();
        XGPushManager.deliverTextMessage(app, "{\"content\":\"liked\",\"title\":\"zmgm\"}", "{\"location\":\"notice\",\"pop\":1}");
        Intent tap = notificationLink("zmgm://notice");
        // The saved tap intent carries only a data URI, so the activity that handles it is
        // resolved and set as the component before opening it.
        tap.setComponent(app.getPackageManager().resolveActivity(tap, 0).activityInfo.getComponentName());
        MainActivity main = (MainActivity) open(tap);
        // The "notice" location selects tab "2", the message tab.
        assertEquals("2", ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());

        MiPushClient.deliverMessage(app, "{\"content\":\"c\",\"title\":\"t\"}", "{\"location\":\"mi\",\"pop\":0}");
        notificationLink("zmgm://mi");
        com.umeng.message.PushAgent.getInstance(app).deliverMessage("{\"title\":\"t\",\"content\":\"c\",\"location\":\"um\"}");
        // The Umeng delivery only queues a service start; building and starting UMPushReceiver by
        // hand runs it so that it posts the notification.
        Robolectric.buildService(UMPushReceiver.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        notificationLink("zmgm://um");
        app.sendBroadcast(new Intent().setClassName(app, GePushReceiver.class.getName()).putExtra("action", 10001)
                .putExtra("payload", "{\"title\":\"t\",\"content\":\"c\",\"location\":\"ge\"}".getBytes(StandardCharsets.UTF_8)));
        notificationLink("zmgm://ge");
    }

    @Test
    public void pushTokensAreUploadedOnceLoggedIn() throws Exception {
        newProcess();
        set(CurrentUserManager.getInstance(), "loggedInBefore", false);    // the first login of this process
        Client user = Client.register(server, "13900000003", "secret3");
        launch();
        loginAs("13900000003", "secret3");
        Context app = RuntimeEnvironment.getApplication();
        // Tokens are read from the preference files where the push clients keep them. The server
        // must store exactly these values for the user.
        String xg = app.getSharedPreferences("xg_stand_in", Context.MODE_PRIVATE).getString("token", null);
        String mi = app.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE).getString("regId_YOUR_MIPUSH_APP_ID", null);
        // The upload runs after login completes, so it is waited for. mi is read once, before the
        // wait, so it must already be set at this point.
        waitFor(() -> mi != null && mi.equals(server.pushToken(user.id(), "MiPushToken")));
        assertEquals(xg, server.pushToken(user.id(), "XingeToken"));
    }
}
