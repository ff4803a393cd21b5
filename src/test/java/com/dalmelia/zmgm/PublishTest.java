/*
 * Tests the post composer end to end against the server. compose logs a user in, picks a channel
 * row on ChannelSelectActivity and opens PublishActivity, keeping the chooser and the request in
 * fields. This lets deliver relay the finished composer's result back. That result starts the
 * channel screen, and latestPosts opens it, checks that it shows page 1 and reads posts from the
 * card holders of its list. gallery writes PNG files and registers a media provider listing them
 * so the picture picker finds them. tapCell, tick and clickText press grid cells, check boxes and
 * labelled views. Tests cover text, pictures, emoji, mentions, an empty post, a failed upload and
 * how the picker keeps its selection.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmelia.zmgm.domain.BlogInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmelia.zmgm.ui.activity.ChannelSelectActivity;
import com.dalmelia.zmgm.ui.activity.PicturesDetileActivity;
import com.dalmelia.zmgm.ui.activity.SelectImageAcitivity;
import com.dalmelia.zmgm.ui.activity.ShowSelectedPicActivity;
import com.dalmelia.zmgm.ui.blogcard.BlogCardHolder;
import com.dalmelia.zmgm.ui.activity.CirclesTopicActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.NetLoadingActivity;
import com.dalmelia.zmgm.ui.activity.PublishActivity;
import com.dalmelia.zmgm.ui.fragment.ChannelBlogListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;


import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class PublishTest extends AppTestBase {

    /**
     * Both are set only by compose; tests relay the finished composer's result to this chooser
     * with this request, and the chooser then starts the channel screen.
     */
    private ChannelSelectActivity select;
    private Intent publishRequest;

    /** Registers/logs in, taps the home tab's edit button, picks channel row `row` and opens the composer. */
    private PublishActivity compose(String phone, int row) {
        // The password must be secret1, because the other overload always logs in with it.
        return compose(Client.register(server, phone, "secret1"), row);
    }

    private PublishActivity compose(Client me, int row) {
        launch();
        // The phone number is read back from the registered user's JSON, so a Client from either
        // overload can log in.
        loginAs(me.user.getString("phonenum"), "secret1");
        MainActivity main = launch();
        main.findViewById(R.id.actionBarEdit).performClick();
        select = (ChannelSelectActivity) open(nextStarted());
        ListView list = (ListView) select.findViewById(R.id.listView);
        // The channel list fills asynchronously, so the row is tapped only once the adapter holds
        // more than row items.
        waitFor(() -> list.getAdapter().getCount() > row);
        // The row's own view and id are passed, so the item-click listener receives what a real
        // tap would give it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        publishRequest = nextStarted();
        return (PublishActivity) open(publishRequest);
    }

    /** Opens the channel screen a publish led to; it must be on its 最新 page, whose posts are returned once shown. */
    private static List<BlogInfo> latestPosts(Intent topicIntent) {
        return latestPosts((CirclesTopicActivity) open(topicIntent));
    }

    private static List<BlogInfo> latestPosts(CirclesTopicActivity topic) {
        // Page 1 of the ViewPager is the 最新 page; the fragment there must be a
        // ChannelBlogListFragment that is attached.
        assertEquals(1, ((ViewPager) topic.findViewById(R.id.viewPager)).getCurrentItem());
        Fragment latest = topic.getFragments().get(1);
        assertTrue(latest instanceof ChannelBlogListFragment && latest.isAdded());
        List<BlogInfo> posts = new ArrayList<>();
        // The list loads from the server in the background, so the wait reruns until the
        // fragment's view exists, its list is visible and a row carries a BlogCardHolder. Posts
        // only gain entries on the pass that returns true, so no row is counted twice.
        waitFor(() -> {
            View v = latest.getView() == null ? null : latest.getView().findViewById(R.id.listView);
            if (v == null || v.getVisibility() != View.VISIBLE) return false;
            // PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
            ListView list = ((PullToRefreshListView) v).getRefreshableView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object tag = list.getAdapter().getView(i, null, list).getTag();
                if (tag instanceof BlogCardHolder) posts.add(((BlogCardHolder) tag).getData());
            }
            return !posts.isEmpty();
        });
        return posts;
    }

    /** Hands a finished screen's result to the screen that started it, as the host does. */
    private static void deliver(Activity parent, Intent request, Activity child) {
        // The child's recorded result code and data pass unchanged, so a screen that finished
        // without a result is relayed as such.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Puts PNG files on the device and lists them in MediaStore (oldest row first), as the gallery would. */
    private static List<File> gallery(int n) throws Exception {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Width 4+i makes each file's bytes differ, so a served image can be matched to its
            // source file.
            File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "pic" + i + ".png");
            ImageIO.write(new BufferedImage(4 + i, 4, BufferedImage.TYPE_INT_RGB), "png", f);
            files.add(f);
        }
        // The provider answers every query on the media authority with the same rows, whatever the
        // URI, projection or selection; _id is the list index and all rows share one date_added.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_data", "date_added"});
                for (File f : files) rows.addRow(new Object[]{files.indexOf(f), f.getPath(), "1400000000"});
                return rows;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        return files;
    }

    /** Taps cell `position` of a grid as the user would. */
    private static void tapCell(GridView grid, int position) {
        // The cell view is built from the adapter so the click listener gets a real view; the
        // position also serves as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Ticks the check box of picture cell `cell` in the picker's grid. */
    private static void tick(GridView pics, int cell) {
        // The check box belongs to a freshly built cell view, yet clicking it changes the picker's
        // selection, as the later counts show.
        pics.getAdapter().getView(cell, null, pics).findViewById(R.id.checkbox_select_pic).performClick();
    }

    /** Clicks the shown view whose text is exactly `text`. */
    private static void clickText(View v, String text) {
        // Hidden subtrees are skipped, so a label on an invisible view is never clicked.
        if (v.getVisibility() != View.VISIBLE) return;
        // Every visible match is clicked, not only the first, and contentEquals requires the whole
        // text to match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }

    @Test
    public void postWithTwoPicturesServesThem() throws Exception {
        // Picker cell 0 is not a gallery picture; the three files fill cells 1 to 3, as the ticks
        // below assume.
        List<File> files = gallery(3);
        PublishActivity publish = compose("13800000102", 2);
        GridView grid = (GridView) publish.findViewById(R.id.gridView);
        // With no picture chosen the composer grid has one cell, and it opens the picker.
        tapCell(grid, 0);
        Intent pickRequest = nextStarted();
        SelectImageAcitivity picker = (SelectImageAcitivity) open(pickRequest);
        GridView pics = (GridView) picker.findViewById(R.id.gridView_select_pic);
        for (int cell = 1; cell <= 3; cell++) tick(pics, cell);
        clickText(picker.getWindow().getDecorView(), "预览");
        Intent previewRequest = nextStarted();
        ShowSelectedPicActivity preview = (ShowSelectedPicActivity) open(previewRequest);
        // The preview opens on the first of the three ticked pictures.
        assertEquals("1/3", ((TextView) preview.findViewById(R.id.tv_show_pic_position)).getText().toString());
        clickText(preview.getWindow().getDecorView(), "完成");
        // 完成 finishes the preview; relaying its result makes the picker finish, and the picker's
        // result fills the composer grid.
        deliver(picker, previewRequest, preview);
        assertTrue(picker.isFinishing());
        deliver(publish, pickRequest, picker);
        // The grid always shows one cell more than the pictures chosen; that extra last cell opens
        // the picker, as the later test taps it.
        assertEquals(4, grid.getAdapter().getCount());

        // Cell 1 opens a chosen picture for review; the right action bar button then Back removes
        // it, leaving three cells.
        tapCell(grid, 1);
        Intent reviewRequest = nextStarted();
        PicturesDetileActivity review = (PicturesDetileActivity) open(reviewRequest);
        review.findViewById(R.id.actionBarRightBtn).performClick();
        // Back is sent as a key event so the review screen finishes with a result for deliver to
        // relay.
        review.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        deliver(publish, reviewRequest, review);
        assertEquals(3, grid.getAdapter().getCount());

        publish.findViewById(R.id.actionBarRightBtn).performClick();
        waitFor(publish::isFinishing);
        // Relaying the composer's result makes the chooser start the channel screen, which
        // nextStarted then returns.
        deliver(select, publishRequest, publish);
        BlogInfo blog = latestPosts(nextStarted()).get(0);
        assertEquals(2, blog.getImageUrls().size());
        // The served images are files 2 and 0 in that order, so the picture removed at review was
        // file 1; comparing bytes shows the server serves the upload unchanged.
        assertArrayEquals(Files.readAllBytes(files.get(2).toPath()), get(blog.getImageUrls().get(0)));
        assertArrayEquals(Files.readAllBytes(files.get(0).toPath()), get(blog.getImageUrls().get(1)));
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    @Test
    public void textPostReachesTheChannelsLatestPage() {
        PublishActivity publish = compose("13800000101", 1);
        ((EditText) publish.findViewById(R.id.emojIconEdit)).setText("hello circle");
        publish.findViewById(R.id.actionBarRightBtn).performClick();
        // Sending first starts NetLoadingActivity as a waiting screen; the composer finishes with
        // a success toast, and the waiting screen finishes too.
        Activity loading = open(nextStarted());
        assertTrue(loading instanceof NetLoadingActivity);
        waitFor(publish::isFinishing);
        assertEquals("发布成功", lastToast());
        waitFor(loading::isFinishing);

        deliver(select, publishRequest, publish);
        // The new post must be the first one on the channel's latest page.
        assertEquals("hello circle", latestPosts(nextStarted()).get(0).getContent());
    }

    @Test
    public void mentionedFriendIsLinkedAndNotified() {
        Client friend = Client.register(server, "13800000106", "secret6");
        Client me = Client.register(server, "13800000107", "secret1");
        // Following the friend puts them in the list the @ button opens.
        me.call("POST", "/follows/follow", "follow_id", friend.id());
        PublishActivity publish = compose(me, 1);
        publish.findViewById(R.id.publishAtBtn).performClick();
        Intent atRequest = nextStarted();
        Activity at = open(atRequest);
        ListView follows = ((PullToRefreshListView) at.findViewById(R.id.listView)).getRefreshableView();
        // Waiting past the header row count ensures a real follow row has loaded; that first real
        // row is then tapped.
        waitFor(() -> follows.getAdapter().getCount() > follows.getHeaderViewsCount());
        follows.getAdapter().getView(follows.getHeaderViewsCount(), null, follows).performClick();
        at.findViewById(R.id.actionBarRightBtn).performClick();
        deliver(publish, atRequest, at);

        EditText edit = (EditText) publish.findViewById(R.id.emojIconEdit);
        String mention = "|" + friend.id() + "@闺蜜0106) ";
        // The composer inserts this markup, and a single ImageSpan draws it as the mention.
        assertEquals(mention, edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        publish.findViewById(R.id.actionBarRightBtn).performClick();
        waitFor(publish::isFinishing);
        // The friend's first notice carries the post text exactly as sent, mention markup
        // included.
        assertEquals(mention, friend.call("GET", "/notice").getJSONArray("data").getJSONObject(0).getString("content"));
    }

    @Test
    public void publishingFromAChannelReturnsToItsLatestPage() {
        Client.register(server, "13800000108", "secret1");
        launch();
        loginAs("13800000108", "secret1");
        MainActivity main = launch();
        clickTab(main, 1);
        ListView channels = (ListView) main.findViewById(R.id.lv_channl);
        // Tab 1 lists five channels once loaded; row 1 is tapped only then.
        waitFor(() -> channels.getAdapter().getCount() == 5);
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        // A controller is used instead of open so the channel screen can be paused, stopped and
        // restarted, as happens while the composer is in front.
        ActivityController<CirclesTopicActivity> topic = Robolectric.buildActivity(CirclesTopicActivity.class, nextStarted()).setup();
        topic.get().findViewById(R.id.actionBarEdit).performClick();
        Intent request = nextStarted();
        topic.pause().stop();
        PublishActivity publish = (PublishActivity) open(request);
        ((EditText) publish.findViewById(R.id.emojIconEdit)).setText("from the channel");
        publish.findViewById(R.id.actionBarRightBtn).performClick();
        waitFor(publish::isFinishing);
        // The result arrives while the channel screen is stopped; after restart, start and resume,
        // its latest page must show the new post.
        deliver(topic.get(), request, publish);
        topic.restart().start().resume();
        assertEquals("from the channel", latestPosts(topic.get()).get(0).getContent());
    }

    @Test
    public void emptyPostIsRefusedOnTheSpot() {
        PublishActivity publish = compose("13800000103", 1);
        publish.findViewById(R.id.actionBarRightBtn).performClick();
        // Queued main-thread work runs first, so any toast or started screen would already be
        // visible to the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("至少要有文字内容或图片内容", lastToast());
        // No loading screen or other activity was started, so nothing was sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void pickedEmojiShowsAsImageAndIsSentAsItsName() {
        PublishActivity publish = compose("13800000104", 1);
        EditText edit = (EditText) publish.findViewById(R.id.emojIconEdit);
        edit.setText("hi ");
        // The cursor sits after "hi ", so the emoji goes in at offset 3.
        edit.setSelection(3);
        publish.findViewById(R.id.publishEmojiBtn).performClick();
        View panel = publish.findViewById(R.id.emojicons);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's first child holds a grid whose cell 7 inserts "[汗]".
        tapCell((GridView) ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0), 7);
        Editable text = edit.getText();
        assertEquals("hi [汗]", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        // The span covers offsets 3 to 6, the three characters of the bracketed name, so the text
        // keeps the name while the image shows.
        assertEquals(6, text.getSpanEnd(spans[0]));

        publish.findViewById(R.id.actionBarRightBtn).performClick();
        waitFor(publish::isFinishing);
        deliver(select, publishRequest, publish);
        // The server receives the bracketed name, not the image.
        assertEquals("hi [汗]", latestPosts(nextStarted()).get(0).getContent());
    }

    @Test
    public void failedUploadEndsTheWaitWithItsMessage() throws Exception {
        File photo = gallery(1).get(0);
        PublishActivity publish = compose("13800000105", 1);
        tapCell((GridView) publish.findViewById(R.id.gridView), 0);
        Intent pickRequest = nextStarted();
        SelectImageAcitivity picker = (SelectImageAcitivity) open(pickRequest);
        GridView pics = (GridView) picker.findViewById(R.id.gridView_select_pic);
        tick(pics, 1);
        picker.findViewById(R.id.actionBarRightBtn).performClick();
        deliver(publish, pickRequest, picker);
        // Deleting the chosen file makes its upload fail when the post is sent.
        assertTrue(photo.delete());

        ((EditText) publish.findViewById(R.id.emojIconEdit)).setText("lost photo");
        publish.findViewById(R.id.actionBarRightBtn).performClick();
        Activity loading = open(nextStarted());
        waitFor(() -> "发布失败".equals(lastToast()));
        waitFor(loading::isFinishing);
        // After the failure toast the waiting screen closes, but the composer stays open.
        assertFalse(publish.isFinishing());
        // A client with no login finds channel 2's box empty, so no post was created.
        assertEquals(0, new Client(server.url()).call("GET", "/feeds/channelbox?channel_id=2").getJSONArray("data").size());
    }

    @Test
    public void picturesChosenBeforeStillCountAfterAPreview() throws Exception {
        gallery(3);
        PublishActivity publish = compose("13800000106", 1);
        GridView grid = (GridView) publish.findViewById(R.id.gridView);
        tapCell(grid, 0);
        Intent pickRequest = nextStarted();
        SelectImageAcitivity picker = (SelectImageAcitivity) open(pickRequest);
        GridView pics = (GridView) picker.findViewById(R.id.gridView_select_pic);
        tick(pics, 1);
        tick(pics, 2);
        picker.findViewById(R.id.actionBarRightBtn).performClick();
        // Two pictures now fill cells 0 and 1, so cell 2 is the extra cell that reopens the
        // picker.
        deliver(publish, pickRequest, picker);

        tapCell(grid, 2);
        picker = (SelectImageAcitivity) open(nextStarted());
        pics = (GridView) picker.findViewById(R.id.gridView_select_pic);
        tick(pics, 3);
        clickText(picker.getWindow().getDecorView(), "预览");
        Intent previewRequest = nextStarted();
        ShowSelectedPicActivity preview = (ShowSelectedPicActivity) open(previewRequest);
        preview.onBackPressed();
        deliver(picker, previewRequest, preview);
        // The title counts 3 of 9: the two chosen before plus cell 3, so leaving the preview with
        // Back keeps the earlier choice.
        assertEquals("选择图片(3/9)", ((TextView) picker.findViewById(R.id.actionBarTitleLabel)).getText().toString());
    }

    @Test
    public void pickerFrameBrowseCountAndPreviewRecheckFollowTheSelection() throws Exception {
        gallery(3);
        PublishActivity publish = compose("13800000107", 1);
        GridView grid = (GridView) publish.findViewById(R.id.gridView);
        tapCell(grid, 0);
        Intent pickRequest = nextStarted();
        SelectImageAcitivity picker = (SelectImageAcitivity) open(pickRequest);
        GridView pics = (GridView) picker.findViewById(R.id.gridView_select_pic);
        tick(pics, 3);
        // Only a ticked cell shows the selection frame.
        assertEquals(View.VISIBLE, pics.getAdapter().getView(3, null, pics).findViewById(R.id.frame_select_pic).getVisibility());
        assertEquals(View.INVISIBLE, pics.getAdapter().getView(1, null, pics).findViewById(R.id.frame_select_pic).getVisibility());
        // Tapping a cell itself, not its box, browses the pictures; 3/3 shows this is the third of
        // three.
        tapCell(pics, 3);
        ShowSelectedPicActivity browse = (ShowSelectedPicActivity) open(nextStarted());
        assertEquals("3/3", ((TextView) browse.findViewById(R.id.tv_show_pic_position)).getText().toString());

        clickText(picker.getWindow().getDecorView(), "预览");
        Intent previewRequest = nextStarted();
        ShowSelectedPicActivity preview = (ShowSelectedPicActivity) open(previewRequest);
        CheckBox box = (CheckBox) preview.findViewById(R.id.cb_pic_is_selected);
        // Unticking and reticking in the preview leaves the selection unchanged, so after Back and
        // finishing the picker the grid holds one picture plus the extra cell.
        box.performClick();
        box.performClick();
        preview.onBackPressed();
        deliver(picker, previewRequest, preview);
        picker.findViewById(R.id.actionBarRightBtn).performClick();
        deliver(publish, pickRequest, picker);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
