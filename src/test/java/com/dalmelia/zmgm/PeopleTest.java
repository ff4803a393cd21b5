/*
 * Tests of user profiles, following, search, the me tab and the super-admin menu on a profile.
 * loggedIn registers the app's user once per test and reuses the field. search goes from the home
 * tab through the add-friends screen to the search screen, and profileOf opens the first result
 * and waits for its data. listOf unwraps a pull-to-refresh list or grid, and usersOpenedBy opens a
 * user list screen and returns its rows as text through CirclesTest.rows. The admin tests read the
 * menu from the latest popup window.
 */
package com.dalmelia.zmgm;

import static com.dalmelia.zmgm.CirclesTest.clickText;
import static com.dalmelia.zmgm.CirclesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;
import com.dalmelia.zmgm.ui.fragment.BlogListFragment;
import com.dalmelia.zmgm.ui.fragment.ChannelTimelineFragment;
import com.dalmelia.zmgm.ui.fragment.SquarePicFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

public class PeopleTest extends AppTestBase {

    private Client me;

    /** Registers the app's user (nickname 闺蜜0021), logs in and returns the main screen. */
    private MainActivity loggedIn() {
        // When asSuperAdminOnProfileOf has already registered me with role 2, this keeps that user
        // instead of registering the phone again.
        if (me == null) me = Client.register(server, "13800000021", "pw2121");
        launch();
        loginAs("13800000021", "pw2121");
        return launch();
    }

    private static String text(Activity a) {
        return shownText(a.getWindow().getDecorView());
    }

    private static String label(Activity a, int parent) {
        // Each profile tab button holds its count in a userInfoTabContent view, which this reads
        // by the button's id.
        return ((TextView) a.findViewById(parent).findViewById(R.id.userInfoTabContent)).getText().toString();
    }

    /** The list or grid that a screen or page shows once its first load succeeded. */
    static AdapterView<?> listOf(View root) {
        // A screen shows either a list or a grid, and whichever appears first after the load is
        // used; the list is checked before the grid.
        waitFor(() -> root.findViewById(R.id.listView) != null || root.findViewById(R.id.gridView) != null);
        View v = root.findViewById(R.id.listView);
        if (v == null) v = root.findViewById(R.id.gridView);
        return (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView();
    }

    /** Searches for a nickname from the home tab's add-friends screen and returns the search screen. */
    private static Activity search(MainActivity main, String query) {
        clickTab(main, 0);
        main.findViewById(R.id.actionBarHomeFriendAdd).performClick();
        // The add-friends screen opens first, and its search button opens the search screen.
        open(nextStarted()).findViewById(R.id.searchBtn).performClick();
        Activity search = open(nextStarted());
        ((EditText) search.findViewById(R.id.searchEdit)).setText(query);
        search.findViewById(R.id.searchBtn).performClick();
        return search;
    }

    /** Finds a user by search, opens the first result's profile and waits for it to load. */
    private static UserInfoActivity profileOf(MainActivity main, String query) {
        ListView list = (ListView) search(main, query).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Builds the first result row with the adapter and taps its rl_1 area, which is what
        // starts the profile screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_1).performClick();
        UserInfoActivity info = (UserInfoActivity) open(nextStarted());
        // getUserInfo stays null until the profile request returns, so the checks that follow see
        // loaded data.
        waitFor(() -> info.getUserInfo() != null);
        return info;
    }

    /** Taps a button that opens a list of users and returns the rows the list shows. */
    private static String usersOpenedBy(View button) {
        button.performClick();
        return rows((ListView) listOf(open(nextStarted()).getWindow().getDecorView()));
    }

    /** The following count the me tab shows once it is selected again. */
    private static String followingCount(MainActivity main) {
        clickTab(main, 0);
        // Going to the home tab and back to the me tab makes the me tab show the count again with
        // fresh data.
        clickTab(main, 3);
        return ((TextView) main.findViewById(R.id.userCenterFollowingCountLabel)).getText().toString();
    }

    @Test
    public void followAUserThenUnfollowChangesCountsAndBothLists() {
        Client.register(server, "13800000022", "pw2222");
        MainActivity main = loggedIn();
        assertEquals("0", followingCount(main));
        UserInfoActivity info = profileOf(main, "0022");
        // The admin menu button stays hidden for a user without an admin role.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.userInfoMenuBtn).getVisibility());
        assertEquals("0", label(info, R.id.userInfoFollowBtn));

        info.findViewById(R.id.userInfoToFollowBtn).performClick();
        waitFor(() -> text(info).contains("已关注"));
        assertEquals("1", label(info, R.id.userInfoFollowBtn));
        assertEquals("1", followingCount(main));
        assertTrue(usersOpenedBy(main.findViewById(R.id.userCenterFollowingBtn)).contains("闺蜜0022"));
        // The other user's follower list, opened from their profile, must now include the app's
        // user (0021).
        assertTrue(usersOpenedBy(info.findViewById(R.id.userInfoFollowBtn)).contains("闺蜜0021"));

        info.findViewById(R.id.userInfoToFollowBtn).performClick();
        waitFor(() -> text(info).contains("+ 关注"));
        // The unfollow ends with a success toast, and the follow button goes back to its
        // unfollowed text.
        assertEquals("取消成功", lastToast());
        assertEquals("0", label(info, R.id.userInfoFollowBtn));
        assertEquals("0", followingCount(main));
        assertFalse(usersOpenedBy(main.findViewById(R.id.userCenterFollowingBtn)).contains("闺蜜0022"));
        assertFalse(usersOpenedBy(info.findViewById(R.id.userInfoFollowBtn)).contains("闺蜜0021"));
    }

    @Test
    public void searchFindsAUserAndAnUnknownNameShowsEmpty() {
        Client.register(server, "13800000023", "pw2323");
        MainActivity main = loggedIn();
        Activity search = search(main, "0023");
        ListView list = (ListView) search.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // A user with no signature shows the default signature text after the nickname.
        assertTrue(rows(list).startsWith("闺蜜0023 这家伙很懒，什么都没有留下"));
        assertEquals(1, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.searchEdit)).setText("nobody");
        search.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> "没有该用户".equals(lastToast()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // getFragments can be null before any fragment is added, so this waits until the list
        // exists. It then returns the first fragment of the type, or fails with AssertionError.
        waitFor(() -> a.getSupportFragmentManager().getFragments() != null);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type);
    }

    private static String post(Client c, String content, String... pics) {
        StringBuilder urls = new StringBuilder();
        // Builds a JSON array of quoted URLs: pics "a", "b" give ["a","b"], and no pics give [].
        // Every post goes to channel "3".
        for (String p : pics) urls.append(urls.length() > 0 ? "," : "").append('"').append(p).append('"');
        return c.call("PUT", "/feeds/", "feed", "{\"content\":\"" + content + "\",\"channel_id\":\"3\",\"image_urls\":["
                + urls + "]}").getJSONObject("data").getString("_id");
    }

    @Test
    public void aGuestOpensAProfileFromAPostAndSeesItsLists() {
        Client b = Client.register(server, "13800000031", "pw3131");
        Client c = Client.register(server, "13800000032", "pw3232");
        Client d = Client.register(server, "13800000033", "pw3333");
        c.call("POST", "/follows/follow", "follow_id", b.id());
        d.call("POST", "/follows/follow", "follow_id", b.id());
        // So b has 2 followers (c, d) and follows 1 (d), which the counts below check.
        b.call("POST", "/follows/follow", "follow_id", d.id());
        post(b, "hello from b");

        MainActivity main = launch();
        clickTab(main, 1);
        ListView channels = (ListView) main.findViewById(R.id.lv_channl);
        waitFor(() -> channels.getAdapter().getCount() == 5);
        // Opens the channel at position 2 of the circles tab list, which starts the topic screen.
        channels.performItemClick(null, 2, 2);
        FragmentActivity topic = (FragmentActivity) open(nextStarted());
        ListView posts = (ListView) listOf(fragment(topic, ChannelTimelineFragment.class).getView());
        waitFor(() -> posts.getAdapter().getCount() > 2);
        // Taps the author name on a freshly built row 1, which opens that author's profile.
        posts.getAdapter().getView(1, null, posts).findViewById(R.id.updatesCardUserName).performClick();
        UserInfoActivity info = (UserInfoActivity) open(nextStarted());
        waitFor(() -> text(info).contains("闺蜜0031"));
        // Client.register sends birthYear 1990 and no month or day: this year's birthday is past.
        assertTrue(text(info), text(info).contains((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990) + "岁"));
        assertEquals("2", label(info, R.id.userInfoFollowBtn));
        assertEquals("1", label(info, R.id.userInfoFollowingBtn));

        String followers = usersOpenedBy(info.findViewById(R.id.userInfoFollowBtn));
        // Seen by a guest, the rows offer a follow button for each follower.
        assertTrue(followers, followers.contains("闺蜜0032") && followers.contains("闺蜜0033") && followers.contains("+ 关注"));
        String followings = usersOpenedBy(info.findViewById(R.id.userInfoFollowingBtn));
        assertTrue(followings, followings.contains("闺蜜0033") && !followings.contains("闺蜜0032"));
    }

    @Test
    public void aUsersPhotosGridListsTheirPicturesAndTheListTabTheirPosts() {
        Client b = Client.register(server, "13800000034", "pw3434");
        // Three pictures over two posts, plus one post with no picture, so the photo grid must
        // hold exactly 3 items.
        post(b, "two pics", "channel-icon-2.png", "channel-icon-3.png");
        post(b, "words only");
        post(b, "one pic", "channel-icon-4.png");
        UserInfoActivity info = profileOf(loggedIn(), "0034");

        AdapterView<?> grid = listOf(fragment(info, SquarePicFragment.class).getView());
        assertEquals(3, grid.getCount());
        // Tapping any grid item opens the picture viewer.
        grid.performItemClick(null, 2, 2);
        assertEquals(ShowPicActivity.class.getName(), nextStarted().getComponent().getClassName());

        ((android.view.ViewGroup) info.findViewById(R.id.myTabs)).getChildAt(1).performClick();
        String list = rows((ListView) listOf(fragment(info, BlogListFragment.class).getView()));
        // The list tab shows posts newest first, so the last post made comes first.
        assertTrue(list, list.indexOf("one pic") < list.indexOf("words only") && list.indexOf("words only") < list.indexOf("two pics"));
    }

    @Test
    public void meTabShowsTheUserAndOpensAlbumJoinedPostsAndBinding() {
        Client b = Client.register(server, "13800000041", "pw4141");
        MainActivity main = loggedIn();
        // Posted after login, so the album and the joined list load it when they are opened.
        post(me, "my pic", "channel-icon-5.png");
        me.call("PUT", "/comments/", "feed_id", post(b, "b wrote this"), "content", "nice");
        clickTab(main, 3);
        assertTrue(text(main).contains("闺蜜0021"));

        clickText(main.getWindow().getDecorView(), "我的相册");
        FragmentActivity album = (FragmentActivity) open(nextStarted());
        assertEquals(1, listOf(fragment(album, SquarePicFragment.class).getView()).getCount());
        clickText(main.getWindow().getDecorView(), "我的参与");
        String joined = rows((ListView) listOf(open(nextStarted()).getWindow().getDecorView()));
        // The joined list holds posts the user commented on, not the user's own posts.
        assertTrue(joined, joined.contains("b wrote this") && !joined.contains("my pic"));
        clickText(main.getWindow().getDecorView(), "账号绑定");
        String bind = text(open(nextStarted()));
        assertTrue(bind, bind.contains("新浪微博") && bind.contains("QQ账号") && bind.contains("微信账号") && bind.contains("手机号"));
    }

    @Test
    public void followBackFromMyFollowersListAndAFollowMadeElsewhereIsToldAsDuplicate() {
        Client b = Client.register(server, "13800000042", "pw4242");
        Client c = Client.register(server, "13800000043", "pw4343");
        MainActivity main = loggedIn();
        b.call("POST", "/follows/follow", "follow_id", me.id());
        c.call("POST", "/follows/follow", "follow_id", me.id());
        // b and c both follow the app's user, but only c is followed back. c's row therefore still
        // offers a follow that the server will refuse.
        me.call("POST", "/follows/follow", "follow_id", c.id());
        clickTab(main, 3);
        main.findViewById(R.id.userCenterFollowBtn).performClick();
        ListView list = (ListView) listOf(open(nextStarted()).getWindow().getDecorView());
        // Rows are built from adapter positions 1 and 2, which hold b and c in this list.
        TextView toB = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.followingBtn);
        TextView toC = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.followingBtn);
        assertEquals("+ 关注", toB.getText().toString());

        toB.performClick();
        waitFor(() -> "已关注".contentEquals(toB.getText()));
        toC.performClick();
        // The button for c still shows the follow text, and tapping it gets the server's
        // duplicate-follow message as a toast.
        waitFor(() -> "已经关注过了".equals(lastToast()));
        toB.performClick();
        waitFor(() -> "+ 关注".contentEquals(toB.getText()));
        assertEquals("取消成功", lastToast());
    }

    /** Logs in as a super admin, opens the user's profile and then its admin menu. */
    private UserInfoActivity asSuperAdminOnProfileOf(String query) {
        // Registers with role 2 before loggedIn runs, so loggedIn reuses this user and the profile
        // shows the admin menu.
        me = Client.register(server, "13800000021", "pw2121");
        server.setRole(me.id(), 2);
        UserInfoActivity info = profileOf(loggedIn(), query);
        info.findViewById(R.id.userInfoMenuBtn).performClick();
        return info;
    }

    /** Taps the admin menu's entry with that label and waits for the toast it ends with. */
    private static void menu(String entry, String toast) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // Rows are joined by " \n", so splitting on it gives the entry labels in list order, and
        // the index of a label is its position.
        int i = java.util.Arrays.asList(rows(menu).split(" \n")).indexOf(entry);
        menu.performItemClick(null, i, i);
        waitFor(() -> toast.equals(lastToast()));
    }

    private static String role(Activity info) {
        return ((TextView) info.findViewById(R.id.tv_isRole)).getText().toString();
    }

    @Test
    public void aSuperAdminBansThenUnbansAUser() {
        Client b = Client.register(server, "13800000044", "pw4444");
        UserInfoActivity info = asSuperAdminOnProfileOf("0044");
        menu("永久封号", "永久封号成功");
        assertEquals("[永久封号]", role(info));
        // A banned user's session refresh answers "expire".
        assertEquals("expire", b.call("GET", "/users/refresh").getString("status"));

        menu("解除封号", "解封成功");
        assertEquals("", role(info));
        // After the unban, logging in with the password works again.
        assertEquals("ok", new Client(server.url()).call("POST", "/users/login", "phonenum", "13800000044", "password", "pw4444")
                .getString("status"));
    }

    @Test
    public void aSuperAdminSetsAndRemovesAnAdminAndSilencesAUser() {
        Client b = Client.register(server, "13800000045", "pw4545");
        UserInfoActivity info = asSuperAdminOnProfileOf("0045");
        menu("设管理", "设置管理员成功");
        assertEquals("普通管理员", role(info));
        menu("取消管理", "取消管理员成功");
        assertEquals("", role(info));
        // Removing the admin a second time fails, because the user is no longer an admin.
        menu("取消管理", "取消管理员失败");

        menu("封号7天", "封号7天成功");
        assertEquals("[封号7天]", role(info));
        // After the 7-day ban, a comment from b is refused with the muted message.
        assertEquals("你已被禁言", b.call("PUT", "/comments/", "feed_id", post(me, "hi"), "content", "x").getString("msg"));
    }

    @Test
    public void aSuperAdminsMenuTapBeforeTheProfileLoadsDoesNothing() throws Exception {
        me = Client.register(server, "13800000021", "pw2121");
        server.setRole(me.id(), 2);
        Client.register(server, "13800000046", "pw4646");
        ListView list = (ListView) search(loggedIn(), "0046").findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The socket is bound but never accepts, so requests to it get no answer and the profile
        // never loads. try-with-resources closes it at the end.
        try (ServerSocket silent = new ServerSocket(0)) {   // a backend that has not answered yet
            Constants.UserAgreement.ApiHosts.setApiHost("http://127.0.0.1:" + silent.getLocalPort());
            list.getAdapter().getView(0, null, list).findViewById(R.id.rl_1).performClick();
            UserInfoActivity info = (UserInfoActivity) open(nextStarted());
            info.findViewById(R.id.userInfoMenuBtn).performClick();
            // A menu tap before the profile has loaded must neither open a popup nor close the
            // screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            assertFalse(info.isFinishing());
        }
    }
}
