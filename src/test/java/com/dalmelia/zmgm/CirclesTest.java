/*
 * Exercises the circles tab end to end against the backend from AppTestBase. Tests seed posts,
 * likes and comments through Client sessions, launch MainActivity, open a channel's
 * CirclesTopicActivity and read its hot and latest pages as text. The helpers chain together:
 * channels waits for the channel list, openChannel clicks a row and opens the activity it started,
 * page picks a fragment by class, listIn unwraps the pull-to-refresh list, and rows flattens a
 * list into one string whose indexOf order the assertions compare. Several tests repoint the API
 * host partway through so that later app calls fail. The banner test sets a system property that
 * clearBanners removes after every test.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.CirclesTopicActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.PublishActivity;
import com.dalmelia.zmgm.ui.activity.ShareActivity;
import com.dalmelia.zmgm.ui.activity.WebViewActivity;
import com.dalmelia.zmgm.ui.fragment.ChannelBlogListFragment;
import com.dalmelia.zmgm.ui.fragment.ChannelTimelineFragment;

import org.junit.After;
import org.junit.Test;

public class CirclesTest extends AppTestBase {

    /**
     * Runs after each test, so that banners set by bannerOpensItsPageWhichCanBeShared never reach
     * the next test's channel list.
     */
    @After
    public void clearBanners() {
        System.clearProperty("umeng.online.banners");
    }

    /** Opens the circles tab and waits until the backend's four channels are listed. */
    private static ListView channels(MainActivity main) {
        // The wait expects five adapter rows: the banner row at position 0 plus the channels. A
        // caller that read the rows before the backend answered would see a shorter list.
        clickTab(main, 1);
        ListView list = (ListView) main.findViewById(R.id.lv_channl);
        waitFor(() -> list.getAdapter().getCount() == 5);
        return list;
    }

    /** The text of every row the list's adapter renders, one row a line. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // getView is given a null convertView, so every row is built afresh, including rows off
        // screen. Newlines inside a row become spaces, so a title and subtitle on two lines read
        // as "title subtitle" on one line of the result.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(shownText(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /** Clicks row `row` of the channel list (row 0 is the banner) and opens the channel. */
    private static CirclesTopicActivity openChannel(ListView list, int row) {
        // Position and id are both passed as the row index. The list's listener then starts an
        // activity, which nextStarted picks up and open launches.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return (CirclesTopicActivity) open(nextStarted());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(CirclesTopicActivity topic, Class<T> type) {
        // Returns the first attached fragment of the class. When there is none, an AssertionError
        // names the class, so a test never goes on with a null that would fail later.
        for (Fragment f : topic.getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type);
    }

    /** Taps the shown view whose text is exactly `text`. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + shownText(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();   // as a tap goes
        v.performClick();
        // Idling the main looper runs whatever the click posted, such as a page change, before the
        // caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Subtrees that are invisible or gone are skipped entirely, so a hidden view with the same
        // text can never be the match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the whole CharSequence, so a TextView whose text holds more than
        // `text` does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static String post(Client c, String content) {
        // Every post goes to channel 3, which is the channel that row 2 opens, as the edit-button
        // test checks. The reply's data._id is returned so tests can like, comment on or delete
        // the post.
        return c.call("PUT", "/feeds/", "feed", "{\"content\":\"" + content + "\",\"channel_id\":\"3\"}")
                .getJSONObject("data").getString("_id");
    }

    @Test
    public void channelsFromTheBackendAreListedAndCached() {
        MainActivity main = launch();
        String shown = rows(channels(main));
        assertTrue(shown, shown.contains("闺蜜私房话 和闺蜜说说心里话"));
        // Checks two things in one row: that a channel shows its name and description together,
        // and that the backend's channel order is kept.
        assertTrue(shown, shown.indexOf("美妆护肤") < shown.indexOf("吃货天地"));

        // With every call failing, the second launch can only show channels it cached, so matching
        // the first launch's rows proves the caching.
        Constants.UserAgreement.ApiHosts.setApiHost(server.url() + "/gone");   // every call answers 404
        MainActivity again = launch();
        // No wait follows: the cached list must already be filled when the tab opens.
        clickTab(again, 1);
        assertEquals(shown, rows((ListView) again.findViewById(R.id.lv_channl)));
    }

    @Test
    public void latestPageIsNewestFirstAndHotPageKeepsTheServersOrder() {
        Client a = Client.register(server, "13800000011", "pw1111");
        Client b = Client.register(server, "13800000012", "pw2222");
        String p1 = post(a, "post one");
        String p2 = post(a, "post two");
        // User b likes post one and comments on post two. The expected hot order (two, one, three)
        // is the server's ranking, and the test checks only that the app keeps it.
        post(a, "post three");
        b.call("PUT", "/feeds/Like/", "feed_id", p1);
        b.call("PUT", "/comments/", "feed_id", p2, "content", "nice");

        CirclesTopicActivity topic = openChannel(channels(launch()), 2);
        assertTrue(shownText(topic.getWindow().getDecorView()).contains("美妆护肤"));
        ChannelTimelineFragment hot = page(topic, ChannelTimelineFragment.class);
        // The hot page is the one shown first, so no tab click is needed; the wait polls until
        // server rows arrive.
        waitFor(() -> rows(listIn(hot)).contains("post"));
        String h = rows(listIn(hot));
        assertTrue(h, h.indexOf("post two") < h.indexOf("post one") && h.indexOf("post one") < h.indexOf("post three"));

        // Tapping the tab text must move the pager to item 1, the page that holds the
        // ChannelBlogListFragment.
        clickText(topic.findViewById(R.id.myTabs), "最新");
        assertEquals(1, ((ViewPager) topic.findViewById(R.id.viewPager)).getCurrentItem());
        ChannelBlogListFragment latest = page(topic, ChannelBlogListFragment.class);
        // listIn returns null while the latest page's list is hidden or not yet inflated, so the
        // wait checks for null before reading rows.
        waitFor(() -> listIn(latest) != null && rows(listIn(latest)).contains("post"));
        String l = rows(listIn(latest));
        assertTrue(l, l.indexOf("post three") < l.indexOf("post two") && l.indexOf("post two") < l.indexOf("post one"));
    }

    static ListView listIn(Fragment f) {
        // Returns null both for a fragment with no view and for a list that is not visible yet.
        // Waits can therefore treat a page that is still loading like one that is not built.
        // Otherwise it returns the inner ListView of the PullToRefreshListView.
        View v = f.getView() == null ? null : f.getView().findViewById(R.id.listView);
        return v == null || v.getVisibility() != View.VISIBLE ? null
                : ((PullToRefreshListView) v).getRefreshableView();
    }

    @Test
    public void failedFirstLoadEndsTheSpinnerAndReloadFetchesAgain() {
        // The post is made while the host is still good, so only the app's own requests fail after
        // the switch below.
        post(Client.register(server, "13800000013", "pw3333"), "a fresh post");
        ListView list = channels(launch());
        // The channel list has already loaded from the working host. Breaking the host now makes
        // only the channel's first load fail.
        Constants.UserAgreement.ApiHosts.setApiHost(server.url() + "/gone");   // every call answers 404
        CirclesTopicActivity topic = openChannel(list, 2);
        ChannelTimelineFragment hot = page(topic, ChannelTimelineFragment.class);
        waitFor(() -> shownText(hot.getView()).contains("加载失败"));
        // After the failure the loading text must be gone, showing that the spinner state ended
        // instead of showing alongside the error.
        assertFalse(shownText(hot.getView()).contains("加载中"));

        clickText(topic.findViewById(R.id.myTabs), "最新");
        ChannelBlogListFragment latest = page(topic, ChannelBlogListFragment.class);
        waitFor(() -> shownText(latest.getView()).contains("加载失败"));
        assertFalse(shownText(latest.getView()).contains("加载中"));

        // The host is restored before the reload tap, so the retry reaches the server and should
        // show the seeded post.
        Constants.UserAgreement.ApiHosts.setApiHost(server.url());
        clickText(latest.getView(), "重新加载");
        waitFor(() -> listIn(latest) != null && rows(listIn(latest)).contains("a fresh post"));
    }

    @Test
    public void pullingUpPagesOnFromTheLastPostOnBothPages() {
        Client a = Client.register(server, "13800000015", "pw5555");
        // Every content ends in a dot, so searching for "p1." cannot match inside "p10." through
        // "p17.". The first page holds neither p1 nor p2, so a pull-up must load the rest.
        for (int i = 1; i <= 16; i++) post(a, "p" + i + ".");
        // Liking p17 as well puts it at the head of the hot page, ahead of p16.
        a.call("PUT", "/feeds/Like/", "feed_id", post(a, "p17."));
        CirclesTopicActivity topic = openChannel(channels(launch()), 2);
        ChannelTimelineFragment hot = page(topic, ChannelTimelineFragment.class);
        waitFor(() -> listIn(hot) != null && listIn(hot).getAdapter().getCount() > 2);
        String first = rows(listIn(hot));
        assertTrue(first, first.indexOf("p17.") < first.indexOf("p16.") && !first.contains("p2.") && !first.contains("p1."));
        hot.onPullUpToRefresh((PullToRefreshListView) hot.getView().findViewById(R.id.listView));
        waitFor(() -> rows(listIn(hot)).contains("p1."));
        String all = rows(listIn(hot));
        assertTrue(all, all.indexOf("p3.") < all.indexOf("p2.") && all.indexOf("p2.") < all.indexOf("p1."));
        // Splitting on "p5." with limit -1 and subtracting one counts its occurrences; for
        // example, "a p5. b" splits into two parts, giving one. Exactly one means the next page
        // started after the last loaded post instead of repeating it.
        assertEquals(1, all.split("p5\\.", -1).length - 1);
        hot.onPullUpToRefresh((PullToRefreshListView) hot.getView().findViewById(R.id.listView));
        // A further pull-up with nothing left must report through this toast instead of adding
        // rows.
        waitFor(() -> "没有更多蜜语~".equals(lastToast()));

        clickText(topic.findViewById(R.id.myTabs), "最新");
        ChannelBlogListFragment latest = page(topic, ChannelBlogListFragment.class);
        waitFor(() -> listIn(latest) != null && rows(listIn(latest)).contains("p17."));
        assertFalse(rows(listIn(latest)).contains("p2."));
        latest.onPullUpToRefresh((PullToRefreshListView) latest.getView().findViewById(R.id.listView));
        waitFor(() -> rows(listIn(latest)).contains("p1."));
        // On the latest page as well, p3 must appear only once after paging, so no post is loaded
        // twice.
        assertEquals(1, rows(listIn(latest)).split("p3\\.", -1).length - 1);
    }

    @Test
    public void emptyChannelPagesPullUpToTheirFirstPost() {
        Client a = Client.register(server, "13800000016", "pw6666");
        CirclesTopicActivity topic = openChannel(channels(launch()), 2);
        ChannelTimelineFragment hot = page(topic, ChannelTimelineFragment.class);
        // The channel starts empty. Waiting for the list means the pull-up below acts on a loaded
        // page that has no posts.
        waitFor(() -> listIn(hot) != null);
        String first = post(a, "first post");
        hot.onPullUpToRefresh((PullToRefreshListView) hot.getView().findViewById(R.id.listView));
        waitFor(() -> rows(listIn(hot)).contains("first post"));

        a.call("DELETE", "/feeds/?feed_id=" + first);    // gone before the latest page loads
        clickText(topic.findViewById(R.id.myTabs), "最新");
        ChannelBlogListFragment latest = page(topic, ChannelBlogListFragment.class);
        waitFor(() -> listIn(latest) != null);
        // The latest page opened with no posts, because the first post was deleted. Its pull-up
        // therefore has no last post to page from and must still fetch this new post.
        post(a, "second post");
        latest.onPullUpToRefresh((PullToRefreshListView) latest.getView().findViewById(R.id.listView));
        waitFor(() -> rows(listIn(latest)).contains("second post"));
    }

    @Test
    public void bannerOpensItsPageWhichCanBeShared() {
        // The banners are given as a JSON array in this property, which clearBanners clears. There
        // is one entry, with a title, image, link and share text.
        System.setProperty("umeng.online.banners", "[{\"title\":\"Spring sale\",\"img_url\":\"" + server.url()
                + "/images/channel-icon-2.png\",\"link_url\":\"http://app.example/sale\",\"share_content\":\"come\"}]");
        ListView list = channels(launch());
        // Row 0 of the channel list is the banner row. Its first child is the ViewPager, which has
        // one page per banner entry.
        ViewGroup pager = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals(1, ((ViewPager) pager).getAdapter().getCount());
        pager.getChildAt(0).performClick();

        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity web = open(next);
        // The web view must load the banner's link_url, and the screen must show the banner's
        // title.
        assertEquals("http://app.example/sale", shadowOf((WebView) web.findViewById(R.id.zmgm_webView)).getLastLoadedUrl());
        assertTrue(shownText(web.getWindow().getDecorView()).contains("Spring sale"));

        clickText(web.getWindow().getDecorView(), "分享");
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the banner's link_url and share_content as its extras.
        assertEquals("http://app.example/sale", share.getStringExtra("target_url"));
        assertEquals("come", share.getStringExtra("content"));
    }

    @Test
    public void editButtonOpensPublishForAUserAndAuthorizeForAGuest() {
        CirclesTopicActivity topic = openChannel(channels(launch()), 2);
        // With no login, the edit button goes to AuthorizeActivity. After loginAs, the same button
        // on the same screen opens PublishActivity with the channel's id, so the login state is
        // checked at click time.
        topic.findViewById(R.id.actionBarEdit).performClick();
        assertEquals(AuthorizeActivity.class.getName(), nextStarted().getComponent().getClassName());

        Client.register(server, "13800000014", "pw4444");
        loginAs("13800000014", "pw4444");
        topic.findViewById(R.id.actionBarEdit).performClick();
        Intent publish = nextStarted();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("3", publish.getStringExtra("channel_id"));
    }
}
