/*
 * Tests the post detail screen against the local BackendServer. post() registers the poster as
 * `me`, uploads any pictures, and creates the post through Client, keeping its id in postId.
 * openPost() then signs the poster in through the UI and opens the post from the home feed. So
 * post must run before openPost, and serverComments depends on postId. The tests cover comments
 * (their order, smileys, adding, deleting, an empty send), deleting the post, the like count,
 * sharing, the admin recommend menu, mention text and links, and the picture viewer. Helpers at
 * the end make taps, pinches and swipes out of raw MotionEvents.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dalmelia.viewlib.photoview.PhotoView;
import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.ShareActivity;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;
import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class BlogDetailTest extends AppTestBase {

    /**
     * Set by post and replaced on each call.
     */
    private Client me;
    private String postId;

    /** me posts content (with uploaded pictures of the given widths) into channel 2. */
    private void post(String phone, String content, int... pictureWidths) throws Exception {
        me = Client.register(server, phone, "secret1");
        StringBuilder keys = new StringBuilder();
        // This joins quoted keys with commas. Widths 30, 50 give "pic-30","pic-50"; no widths give
        // an empty list.
        for (int w : pictureWidths) keys.append(keys.length() == 0 ? "" : ",").append('"').append(upload(w)).append('"');
        // The response's data._id becomes postId, which later requests use.
        postId = me.call("PUT", "/feeds/", "feed", "{\"content\":\"" + content + "\",\"channel_id\":\"2\",\"image_urls\":[" + keys + "]}")
                .getJSONObject("data").getString("_id");
    }

    /** Sends a PNG of that width to the picture store as the Qiniu uploader does; returns its key. */
    private String upload(int width) throws Exception {
        String token = me.call("GET", "/feeds/getuploadtoken/").getJSONObject("data").getString("token");
        // The key depends only on the width, so two pictures of the same width share one key.
        String key = "pic-" + width;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is 40 px high and left blank.
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/upload/" + key).openConnection();
        http.setRequestMethod("PUT");
        http.setDoOutput(true);
        // The server accepts a PUT to /upload/<key> that carries the token in an UpToken header.
        http.setRequestProperty("Authorization", "UpToken " + token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(png.toByteArray());
        }
        // Any status other than 200 fails the test.
        assertEquals(200, http.getResponseCode());
        return key;
    }

    /** Logs the poster in and opens the post from the home tab's 更新 page, once it is shown. */
    private BlogDetailActivity openPost() {
        // The first launch brings the app up, so that loginAs runs after the start as it requires.
        // The second launch starts over with the poster signed in.
        launch();
        loginAs(me.user.getString("phonenum"), "secret1");
        MainActivity main = launch();
        // This selects page 1 of the home pager, which feed(main, 1) reads.
        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        ListView feed = feed(main, 1);
        // The wait ends once the list holds at least one row that is neither a header nor a
        // footer.
        waitFor(() -> feed.getCount() > feed.getHeaderViewsCount() + feed.getFooterViewsCount());
        // ListView children cover only visible positions, so adapter position p is child p −
        // firstVisible. With 1 header and nothing scrolled, the first post is child 1.
        feed.getChildAt(feed.getHeaderViewsCount() - feed.getFirstVisiblePosition()).performClick();
        BlogDetailActivity detail = (BlogDetailActivity) open(nextStarted());
        // A filled content label shows that the detail has loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.blogDetailContentLabel)).length() > 0);
        return detail;
    }

    /** The list of home page i, once its first load has succeeded. */
    static ListView feed(MainActivity main, int i) {
        // Tag "0" is the home tab in MainActivity. FragmentPagerAdapter tags its pages
        // "android:switcher:<pager id>:<position>" in the child fragment manager.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.homeViewPager + ":" + i);
        waitFor(() -> f.getView().findViewById(R.id.listView) != null);
        // getRefreshableView returns the plain ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
    }

    private static ListView list(BlogDetailActivity detail) {
        return ((PullToRefreshListView) detail.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The comment rows as the screen's list binds them, in list order. */
    private static List<View> commentRows(BlogDetailActivity detail) {
        ListView list = list(detail);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // HeaderViewListAdapter gives headers and footers the id -1, so only comment rows are
            // kept. Each row is freshly bound from null, whatever is shown on screen.
            if (list.getAdapter().getItemId(i) >= 0) rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.replyContentLabel)).getText().toString();
    }

    /** Long-presses comment row n, as the list reports it. */
    private static void longPress(BlogDetailActivity detail, int n) {
        ListView list = list(detail);
        // Comment n sits after the header views; with 1 header, n = 1 is position 2.
        int pos = list.getHeaderViewsCount() + n;
        // The long-click listener is called directly with a freshly bound row, not through touch
        // events.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // In the delete flows below, the negative button is the one that goes ahead with the
        // delete.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    private JSONArray serverComments() {
        // The comments are read from the server, apart from anything the screen shows.
        return new Client(server.url()).call("GET", "/feeds?feed_id=" + postId).getJSONObject("data").getJSONArray("commentList");
    }

    @Test
    public void postShowsItsCommentsInOrder() throws Exception {
        post("13800000201", "my day");
        Client.register(server, "13800000202", "pw2").call("PUT", "/comments/", "feed_id", postId, "content", "first");
        // Two other users comment in turn; the second comment carries a bracketed smiley token.
        Client.register(server, "13800000203", "pw3").call("PUT", "/comments/", "feed_id", postId, "content", "second [汗]");

        BlogDetailActivity detail = openPost();
        assertEquals("my day", ((TextView) detail.findViewById(R.id.blogDetailContentLabel)).getText().toString());
        // Comments arrive after the content, so the test waits for both rows.
        waitFor(() -> commentRows(detail).size() == 2);
        List<View> rows = commentRows(detail);
        assertEquals("first", text(rows.get(0)));
        assertEquals("second [汗]", text(rows.get(1)));
        assertTrue(shownText(rows.get(1)).contains("闺蜜0203"));
        Spanned second = (Spanned) ((TextView) rows.get(1).findViewById(R.id.replyContentLabel)).getText();
        // The text keeps the raw token, but the token is drawn by exactly one ImageSpan.
        assertEquals(1, second.getSpans(0, second.length(), ImageSpan.class).length);
    }

    @Test
    public void ownCommentIsAddedThenDeletedButOthersCannotBe() throws Exception {
        post("13800000211", "comment me");
        Client.register(server, "13800000212", "pw2").call("PUT", "/comments/", "feed_id", postId, "content", "theirs");
        BlogDetailActivity detail = openPost();
        waitFor(() -> commentRows(detail).size() == 1);

        ((EditText) detail.findViewById(R.id.emojIconEdit)).setText("mine");
        detail.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> "评论成功！".equals(lastToast()));
        // The new comment is added after the existing one, and the server then holds both.
        assertEquals("mine", text(commentRows(detail).get(1)));
        assertEquals(2, serverComments().size());

        longPress(detail, 0);
        // A long press on someone else's comment opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestDialog());
        longPress(detail, 1);
        confirm();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(1, commentRows(detail).size());
        assertEquals("theirs", serverComments().getJSONObject(0).getString("content"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        post("13800000221", "quiet");
        BlogDetailActivity detail = openPost();
        // The toast count is taken before the click, so that any toast from the send would show as
        // a change.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.sendBtn).performClick();
        long end = System.currentTimeMillis() + 500;
        // waitFor is used here as a half-second pause that keeps the looper running.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(0, commentRows(detail).size());
        assertEquals(0, serverComments().size());
    }

    @Test
    public void deletedPostLeavesTheFeeds() throws Exception {
        post("13800000231", "gone soon");
        BlogDetailActivity detail = openPost();
        // The owner, who is not an admin, gets no menu button but does get the delete control.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.actionBarRightBtn).getVisibility());
        detail.findViewById(R.id.tv_delete_blog).performClick();
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("删除成功", lastToast());
        assertEquals(0, me.call("GET", "/feeds/inbox").getJSONArray("data").size());
        // The post must be gone from both the inbox and channel 2's feed.
        assertEquals(0, me.call("GET", "/feeds/channelbox?channel_id=2").getJSONArray("data").size());
    }

    @Test
    public void deleteIsWithdrawnWhenAnotherUserSignsInAndLikesThePost() throws Exception {
        post("13800000281", "mine alone");
        BlogDetailActivity detail = openPost();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_delete_blog).getVisibility());
        Client.register(server, "13800000282", "pw2");
        // This signs in a second user while the detail stays open; after that user's like, the
        // delete control is gone.
        loginAs("13800000282", "pw2");
        detail.findViewById(R.id.ll_like).performClick();
        waitFor(() -> "赞+1！".equals(lastToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete_blog).getVisibility());
    }

    @Test
    public void mentionsShowAsNamesAfterAStrayBarAndALongMention() throws Exception {
        // Mentions take the form |<id>@<name>) and render as @<name>. A bar with no closing form
        // stays as typed, and a long id still works.
        post("13800000271", "a|b |13800000000000000000000000000001@Tom) and |2@Jerry)");
        BlogDetailActivity detail = openPost();
        assertEquals("a|b @Tom and @Jerry", ((TextView) detail.findViewById(R.id.blogDetailContentLabel)).getText().toString());
    }

    @Test
    public void adminRecommendPutsItOnTheRecommendedFeed() throws Exception {
        post("13800000241", "pick me");
        // With role 1 on the server, the poster gets the menu button.
        server.setRole(me.id(), 1);
        BlogDetailActivity detail = openPost();
        View menu = detail.findViewById(R.id.actionBarRightBtn);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.listView);
        // The popup's first item recommends the post; the banner text appears at once and the
        // toast follows the server's answer.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertTrue(shownText(detail.getWindow().getDecorView()).contains("已经被推荐到首页"));
        waitFor(() -> "推荐成功!".equals(lastToast()));

        // A new launch reloads the feeds; page 0 must now list the post.
        ListView recommended = feed(launch(), 0);
        waitFor(() -> recommended.getCount() > recommended.getHeaderViewsCount() + recommended.getFooterViewsCount());
        assertTrue(shownText(recommended).contains("pick me"));
    }

    @Test
    public void likeCountsOnceAndShareOpensTheShareScreen() throws Exception {
        post("13800000261", "like me");
        BlogDetailActivity detail = openPost();
        detail.findViewById(R.id.ll_like).performClick();
        waitFor(() -> "赞+1！".equals(lastToast()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.blogDetailLikeCountLabel)).getText().toString());
        // After one like the click listener is removed, so the like cannot be repeated.
        assertFalse(detail.findViewById(R.id.ll_like).hasOnClickListeners());
        assertEquals(1, me.call("GET", "/feeds?feed_id=" + postId).getJSONObject("data").getIntValue("like_count"));

        detail.findViewById(R.id.ibt_share).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("like me", share.getStringExtra("content"));
        // The share screen gets the post's text and id as extras.
        assertEquals(postId, share.getStringExtra("blog_id"));
    }

    @Test
    public void mentionsAfterASmileyAreLinkedAndTappingOneInTheReplyBoxOpensTheProfile() throws Exception {
        post("13800000271", "smile");
        Client other = Client.register(server, "13800000272", "pw2");
        // This mention follows a :) smiley, and it must still become one ClickableImageSpan.
        other.call("PUT", "/comments/", "feed_id", postId, "content", "nice :) |" + me.id() + "@闺蜜0271)");
        BlogDetailActivity detail = openPost();
        waitFor(() -> commentRows(detail).size() == 1);
        Spanned comment = (Spanned) ((TextView) commentRows(detail).get(0).findViewById(R.id.replyContentLabel)).getText();
        assertEquals(1, comment.getSpans(0, comment.length(), ClickableImageSpan.class).length);

        EditText edit = (EditText) detail.findViewById(R.id.emojIconEdit);
        edit.setText("ok :) ");
        ListView list = list(detail);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        // Tapping a comment row appends a mention of its author, with a trailing space, after the
        // text already typed.
        assertEquals("ok :) |" + other.id() + "@闺蜜0272) ", edit.getText().toString());
        ClickableImageSpan[] mention = edit.getText().getSpans(0, edit.length(), ClickableImageSpan.class);
        assertEquals(1, mention.length);
        // The tap lands on the first character of the mention span.
        tap(edit, edit.getText().getSpanStart(mention[0]));
        Intent profile = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.id(), profile.getStringExtra("user_id"));
    }

    /** A finger taps a text view on the character at offset off. */
    private static void tap(TextView view, int off) {
        // The looper runs first so that the edit text has a layout to measure.
        shadowOf(Looper.getMainLooper()).idle();
        Layout layout = view.getLayout();
        // The point is offset 2 px into the character horizontally and 2 px above the baseline, so
        // it falls inside the glyph's line.
        float x = view.getTotalPaddingLeft() - view.getScrollX() + layout.getPrimaryHorizontal(off) + 2;
        float y = view.getTotalPaddingTop() - view.getScrollY() + layout.getLineBaseline(layout.getLineForOffset(off)) - 2;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void photoViewZoomsOnDoubleTapAndPagesBetweenPictures() throws Exception {
        post("13800000251", "two pics", 30, 50);
        BlogDetailActivity detail = openPost();
        GridView grid = (GridView) detail.findViewById(R.id.gridView);
        // The second picture is tapped, so the viewer must open on page 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ShowPicActivity viewer = (ShowPicActivity) open(nextStarted());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_showPic);
        assertEquals(1, pager.getCurrentItem());

        PhotoView photo = shownPhoto(pager);
        // Later scales are measured against this fitted scale, so they are independent of the
        // picture's size.
        float fitted = scale(photo);
        // Pinched to a hair below ×1.75, where a zoom animation can also stop: double taps go on to ×3.
        pinch(photo, 1.745f);
        waitFor(() -> Math.abs(scale(photo) / fitted - 1.745f) < 0.001f);
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        // Event times start 1 s ahead of the clock and move on by 1 s for each round, keeping each
        // double tap apart from the next.
        long t = SystemClock.uptimeMillis() + 1000;
        for (float zoom : new float[]{3f, 1f, 1.75f}) {
            // Two down/up pairs 100 ms apart at the centre make one double tap.
            for (long at : new long[]{0, 100}) {
                photo.dispatchTouchEvent(MotionEvent.obtain(t + at, t + at, MotionEvent.ACTION_DOWN, x, y, 0));
                photo.dispatchTouchEvent(MotionEvent.obtain(t + at, t + at + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
            t += 1000;
            waitFor(() -> Math.abs(scale(photo) / fitted - zoom) < 0.001f);
        }

        // A drag from 10% to 80% of the width moves right, toward page 0.
        swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.8f);
        waitFor(() -> pager.getCurrentItem() == 0);
        assertFalse(viewer.isFinishing());
    }

    /** How much the picture is scaled on screen. */
    private static float scale(PhotoView photo) {
        float[] m = new float[9];
        photo.getImageMatrix().getValues(m);
        // getValues fills the 3×3 matrix in row order; MSCALE_X is the horizontal scale.
        return m[Matrix.MSCALE_X];
    }

    /** The picture on the page in view, once it has loaded. */
    private static PhotoView shownPhoto(ViewPager pager) {
        PhotoView[] shown = new PhotoView[1];
        waitFor(() -> {
            for (int c = 0; c < pager.getChildCount(); c++) {
                ViewGroup page = (ViewGroup) pager.getChildAt(c);
                for (int k = 0; k < page.getChildCount(); k++) {
                    View v = page.getChildAt(k);
                    if (v instanceof PhotoView && v.getVisibility() == View.VISIBLE && ((PhotoView) v).getDrawable() != null
                            && page.getLeft() == pager.getScrollX()) shown[0] = (PhotoView) v;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Two fingers spread about the middle of a view; the detector starts at the second span, so the picture grows by factor. */
    private static void pinch(View view, float factor) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 100, y, 0));
        // The pointer index of the second finger goes in the action's index bits.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | second};
        // The spans run 200, 240, 240·factor, 240·factor. The detector measures from 240, so
        // factor 1.745 spreads the fingers to 418.8 px.
        float[] halfSpans = {100, 120, 120 * factor, 120 * factor};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int p = 0; p < 2; p++) {
                fingers[p] = new MotionEvent.PointerProperties();
                fingers[p].id = p;
                fingers[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
                at[p] = new MotionEvent.PointerCoords();
                // Both fingers stay on one line, symmetric about the centre.
                at[p].x = p == 0 ? x - halfSpans[i] : x + halfSpans[i];
                at[p].y = y;
            }
            // The events are 10 ms apart, each carrying both pointers from a touchscreen source.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (i + 1), actions[i], 2, fingers, at, 0, 0, 1, 1, 0, 0,
                    InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        // The last finger lifts where finger 0 stood after the spread.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - halfSpans[3], y, 0));
    }

    /** A finger drags across the pager from x0 to x1 and lets go. */
    private static void swipe(ViewPager pager, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int s = 1; s <= 10; s++) {
            // This makes ten equal steps; from 0.1w to 0.8w each step moves 0.07w.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * s / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
        // The looper runs so that the pager can start settling on its new page.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
