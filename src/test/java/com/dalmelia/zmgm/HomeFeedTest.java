/*
 * Robolectric tests that drive the app's home tab against a local BackendServer. Each test first
 * sets up server state through Client calls (posts, recommendations, follows, likes), then
 * launches MainActivity and finds a home page fragment by the tag that FragmentPagerAdapter gives
 * it. The helpers feed, cards, firstCard and cardText read the cards of a page's
 * PullToRefreshListView, leaving out header and footer rows. The gesture helpers pull and
 * pullUpAtEnd dispatch real touch events, which start a refresh or a next-page load. Server
 * replies arrive asynchronously, so every check on the screen goes through waitFor.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;
import com.dalmelia.zmgm.ui.activity.LikedUsersActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.fragment.BlogUpdatesFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** Home tab: the recommended and following feeds, their cards, likes and liked users. */
public class HomeFeedTest extends AppTestBase {

    /**
     * Follows the app's own page size, so posting PAGE + 1 items always leaves exactly one card
     * for the second page.
     */
    private static final int PAGE = Constants.PAGE_SIZE;

    /** c posts "<prefix> 1".."<prefix> n", oldest first; admin, when given, recommends each. */
    private static String[] post(Client c, String prefix, int n, Client admin) {
        // Posts are created in order from 1 to n, so a newest-first feed shows "prefix n" first;
        // with n = PAGE + 1, card 0 is "prefix PAGE+1" and the last card of page one is "prefix
        // 2".
        String[] ids = new String[n];
        for (int i = 0; i < n; i++) {
            // The content is pasted into the JSON text as it is, so a prefix must not contain
            // quotes or backslashes.
            ids[i] = c.call("PUT", "/feeds/", "feed", "{\"content\":\"" + prefix + " " + (i + 1) + "\"}")
                    .getJSONObject("data").getString("_id");
            // Each post is recommended right after it is created, so the recommendation order
            // matches the posting order.
            if (admin != null) admin.call("PUT", "/feeds/recommend/?feed_id=" + ids[i]);
        }
        return ids;
    }

    private Client admin() {
        // Role 1 on the server is what lets this user recommend posts in these tests. The
        // liked-users test expects this user's nickname to end in 0009.
        Client a = Client.register(server, "13900000009", "admin9");
        server.setRole(a.id(), 1);
        return a;
    }

    private int likes(String feedId) {
        // Uses a fresh Client with no login, so the count it reads is the server's stored
        // like_count and does not depend on any session.
        return new Client(server.url()).call("GET", "/feeds/?feed_id=" + feedId).getJSONObject("data").getIntValue("like_count");
    }

    private static Fragment page(MainActivity main, int i) {
        // Tag "0" is the home tab fragment in the activity's manager. Its pages live in its child
        // manager under "android:switcher:<pager id>:<position>", where position 0 is the
        // recommended feed and 1 is the following feed. The result is null until the pager has
        // created that page.
        return main.getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.homeViewPager + ":" + i);
    }

    /** The list of home page i, once its first load has succeeded. */
    private static ListView feed(MainActivity main, int i) {
        Fragment f = page(main, i);
        // A failed first load shows a retry page with no listView (see
        // firstLoadFailuresShowRetryAndLoginPages), so this wait only ends once a load has
        // succeeded.
        waitFor(() -> f.getView().findViewById(R.id.listView) != null);
        return ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
    }

    private static PullToRefreshListView ptr(ListView list) {
        // Climbs two parents from the inner ListView to the PullToRefreshListView wrapper. This
        // depends on how the pull-to-refresh library nests its views.
        return (PullToRefreshListView) list.getParent().getParent();
    }

    private static int cards(ListView list) {
        // For example, a count of 12 with one header and one footer gives 10 cards.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The first card on screen. */
    private static View firstCard(ListView list) {
        // A child index is the adapter position minus the first visible position. With 1 header
        // and the list at the top, this gives child 1. Once the list has scrolled past the first
        // card, the index is negative and the result is null.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The text in view id of card i, as the list's own adapter binds it. */
    private static String cardText(ListView list, int i, int id) {
        // Passing a null convertView makes the adapter build a new row, so this works for cards
        // that are off screen. The card index is shifted past the header rows.
        View card = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** A finger drags over the pull-to-refresh view by dy pixels (down > 0) and lets go. */
    private static void pull(ListView list, int dy) {
        // The gesture starts at the centre of the wrapper, not of the inner list, because the
        // wrapper is what intercepts pull gestures.
        View v = ptr(list);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each one tenth of dy further along; with dy = 400 the finger
        // moves 40 px per step. The release comes at t + 120 at the full offset.
        for (int s = 1; s <= 10; s++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, x, y + dy * s / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls to the end of the list and pulls up there. */
    private static void pullUpAtEnd(ListView list) {
        // Scrolls by half a screen at most 50 times, stopping once the last adapter item (the
        // footer) is visible. Only then does the upward pull count as "load more" instead of a
        // plain scroll.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight() / 2);
        pull(list, -list.getHeight());
    }

    /** Lets the app take in replies the server has already sent. */
    private static void settle() {
        // A wall-clock pause of half a second that runs through waitFor, so whatever waitFor does
        // between its checks keeps running during the pause.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private MainActivity launchLoggedIn(String phone, String password) {
        // The first launch gives loginAs a screen to start from. The second launch builds a
        // MainActivity that starts with the session already in place.
        launch();
        loginAs(phone, password);
        return launch();
    }

    @Test
    public void recommendFeedListsRecommendedPostsNewestFirstAndLoadsTheNextPage() {
        Client admin = admin();
        Client author = Client.register(server, "13900000001", "pw1");
        // A post that is not recommended must never show up: the exact counts PAGE and PAGE + 1
        // below would fail if it did.
        post(author, "not recommended", 1, null);
        post(author, "rec", PAGE + 1, admin);

        ListView list = feed(launch(), 0);
        waitFor(() -> cards(list) == PAGE);
        assertEquals("rec " + (PAGE + 1), cardText(list, 0, R.id.largePicCardBlogContentLabel));
        // Card PAGE - 1 is the last card of page one; newest first, that is post 2, which leaves
        // post 1 for the next page.
        assertEquals("rec 2", cardText(list, PAGE - 1, R.id.largePicCardBlogContentLabel));

        pullUpAtEnd(list);
        waitFor(() -> cards(list) == PAGE + 1);
        assertEquals("rec 1", cardText(list, PAGE, R.id.largePicCardBlogContentLabel));

        pullUpAtEnd(list);
        // A third load finds nothing more. The app reports this with its end-of-list toast and
        // adds no cards.
        waitFor(() -> "没有更多蜜语~".equals(lastToast()));
        assertEquals(PAGE + 1, cards(list));
    }

    @Test
    public void followingFeedListsFollowedUsersPostsNewestFirstAndLoadsTheNextPage() {
        Client me = Client.register(server, "13900000002", "pw2");
        Client friend = Client.register(server, "13900000003", "pw3");
        Client stranger = Client.register(server, "13900000004", "pw4");
        me.call("POST", "/follows/follow", "follow_id", friend.id());
        post(friend, "friend", PAGE + 1, null);
        // The stranger is not followed, so their post must stay out of the following feed. The
        // count check below would catch it.
        post(stranger, "stranger", 1, null);

        MainActivity main = launchLoggedIn("13900000002", "pw2");
        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        ListView list = feed(main, 1);
        waitFor(() -> cards(list) == PAGE);
        assertEquals("friend " + (PAGE + 1), cardText(list, 0, R.id.updatesContentLabel));

        pullUpAtEnd(list);
        waitFor(() -> cards(list) == PAGE + 1);
        assertEquals("friend 1", cardText(list, PAGE, R.id.updatesContentLabel));
    }

    @Test
    public void likeThenUnlikeOnAFollowingCardChangesTheCountAndTheServer() {
        Client me = Client.register(server, "13900000002", "pw2");
        String id = post(me, "mine", 1, null)[0];
        MainActivity main = launchLoggedIn("13900000002", "pw2");
        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        ListView list = feed(main, 1);
        waitFor(() -> cards(list) == 1);
        View card = firstCard(list);
        TextView count = (TextView) card.findViewById(R.id.updatesPicCardBlogLikeCountLabel);

        card.findViewById(R.id.like).performClick();
        // The count changes at once on the tap, before the server has answered.
        assertEquals("1", count.getText().toString());
        waitFor(() -> likes(id) == 1);
        // Waits for any late reply to be handled, so that a reply arriving after the server count
        // changed could not override the tap that follows.
        settle();
        card.findViewById(R.id.like).performClick();
        assertEquals("0", count.getText().toString());
        waitFor(() -> likes(id) == 0);
        settle();
        // Checked again after settling, so a late reply to either request cannot have put back an
        // old count.
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void deleteConfirmedAfterTheListRefreshedRemovesThePostItAskedAbout() {
        Client me = Client.register(server, "13900000002", "pw2");
        post(me, "mine", 1, null);
        MainActivity main = launchLoggedIn("13900000002", "pw2");
        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        ListView list = feed(main, 1);
        waitFor(() -> cards(list) == 1);
        View card = firstCard(list);
        // This opens the confirm dialog for the "mine" post. The dialog stays open while the list
        // below it changes.
        card.findViewById(R.id.updatesPicCardBlogDelBtn).performClick();
        String newer = post(me, "newer", 1, null)[0];
        ((BlogUpdatesFragment) page(main, 1)).refresh();    // behind the open dialog
        // The refresh rebinds the same card view, which now shows the newer post while the dialog
        // still refers to the old one.
        waitFor(() -> "newer 1".contentEquals(((TextView) card.findViewById(R.id.updatesContentLabel)).getText()));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(newer, me.call("GET", "/feeds/inbox").getJSONArray("data").getJSONObject(0).getString("_id"));
        // After the delete the server still holds only the newer post. So the delete went to the
        // post the dialog was opened for, not to the one the card shows now.
        assertEquals(1, me.call("GET", "/feeds/inbox").getJSONArray("data").size());
    }

    @Test
    public void likingARecommendedCardAddsMeAndLikedUsersListsTheLikers() {
        Client admin = admin();
        Client.register(server, "13900000005", "pw5");
        String id = post(admin, "liked", 1, admin)[0];
        // The admin's like makes the count start at 1, so the user's like must bring it to 2.
        admin.call("PUT", "/feeds/like/", "feed_id", id);

        ListView list = feed(launchLoggedIn("13900000005", "pw5"), 0);
        waitFor(() -> cards(list) == 1);
        View card = firstCard(list);
        card.findViewById(R.id.largePicCardBlogLikeCountBtn).performClick();
        waitFor(() -> "赞+1！".equals(lastToast()));
        // After a like, the label next to the like button changes to the liked state, and the
        // number moves to tv_like_count.
        assertEquals("已赞", ((TextView) card.findViewById(R.id.largePicCardBlogLikeCountLabel)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(2, likes(id));

        card.findViewById(R.id.tv_like_count).performClick();
        Intent intent = nextStarted();
        assertEquals(LikedUsersActivity.class.getName(), intent.getComponent().getClassName());
        Activity likers = open(intent);
        // Both likers must be listed: the app's user (0005) and the admin (0009).
        waitFor(() -> shownText(likers.getWindow().getDecorView()).contains("闺蜜0005"));
        assertTrue(shownText(likers.getWindow().getDecorView()).contains("闺蜜0009"));
    }

    @Test
    public void tappingCardsOpensThePost() {
        Client me = Client.register(server, "13900000002", "pw2");
        String id = post(me, "open me", 1, admin())[0];
        MainActivity main = launchLoggedIn("13900000002", "pw2");

        ListView recommended = feed(main, 0);
        waitFor(() -> cards(recommended) == 1);
        // On the recommended feed the content label takes the tap. On the following feed, below,
        // the whole card does.
        firstCard(recommended).findViewById(R.id.largePicCardBlogContentLabel).performClick();
        Intent detail = nextStarted();
        assertEquals(BlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("blog_id"));

        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        ListView following = feed(main, 1);
        waitFor(() -> cards(following) == 1);
        firstCard(following).performClick();
        assertEquals(id, nextStarted().getStringExtra("blog_id"));
    }

    @Test
    public void pullDownBringsNewPostsFirstAndANetworkFailureEndsTheRefresh() {
        Client admin = admin();
        post(admin, "old", 1, admin);
        ListView list = feed(launch(), 0);
        waitFor(() -> cards(list) == 1);
        post(admin, "new", 1, admin);
        pull(list, list.getHeight());
        // A pull-down refresh puts the new post first, ahead of the card that was already there.
        waitFor(() -> cards(list) == 2);
        assertEquals("new 1", cardText(list, 0, R.id.largePicCardBlogContentLabel));

        BackendServer gone = BackendServer.start(0);
        // Starting on port 0 and then stopping leaves an address with nothing listening, so every
        // request to it fails to connect.
        gone.stop();
        Constants.UserAgreement.ApiHosts.setApiHost(gone.url());
        pull(list, list.getHeight());
        // The refresh state must begin at once and end after the failure, so the list is not left
        // spinning.
        assertTrue(ptr(list).isRefreshing());
        waitFor(() -> !ptr(list).isRefreshing());
        assertEquals("网络异常,请重试", lastToast());
        // A failed refresh keeps the cards that were already loaded.
        assertEquals(2, cards(list));
    }

    @Test
    public void firstLoadFailuresShowRetryAndLoginPages() {
        Client admin = admin();
        post(admin, "later", 1, admin);
        String host = server.url();
        BackendServer gone = BackendServer.start(0);
        gone.stop();
        Constants.UserAgreement.ApiHosts.setApiHost(gone.url());
        MainActivity main = launch();
        // With no server reachable, the first load shows an error page in place of the list.
        waitFor(() -> shownText(page(main, 0).getView()).contains("网络异常"));

        Constants.UserAgreement.ApiHosts.setApiHost(host);
        // page_bt is the retry button on that page. Setting the host back first is what lets the
        // retry succeed.
        page(main, 0).getView().findViewById(R.id.page_bt).performClick();
        ListView list = feed(main, 0);
        waitFor(() -> cards(list) == 1);

        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        // The following tab needs a login. Opening it while logged out starts the authorize
        // screen, and the page itself shows a login prompt.
        assertEquals(AuthorizeActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(() -> shownText(page(main, 1).getView()).contains("去登录"));
    }
}
