/*
 * Drives the app's add-friends, mention-picking and share screens against the backend. Other users
 * are registered through Client, the phone's contacts come from the Contacts provider defined
 * here, and Weibo friends come from AbsOpenAPI.join; the app is then logged in through loginAs.
 * Screens are reached by clicking a button, taking the next started intent and opening it. Rows
 * are found by searching the window for a list child whose text contains a given name. The Weibo
 * sign-in cancel flag is static, so noCancelLeft resets it after each test.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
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
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.zmgm.open.sina.WBShareActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsTest extends AppTestBase {

    /** The phone's contacts, answering the query the way the contacts provider does. */
    public static class Contacts extends ContentProvider {
        /**
         * Rows are kept in insertion order in this provider instance, so a test's contacts are
         * only those added by addContact after setupContentProvider.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, and any column a row lacks stays null.
            // Selection, args and order are ignored, so every query returns every row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned uri ends with the row's 1-based position; for example, the second
            // insert returns ".../2".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void addContact(String name, String number) {
        ContentValues row = new ContentValues();
        // These keys are the contacts provider's column names, so the app's projection finds them.
        // The name also serves as the sort key.
        row.put("display_name", name);
        row.put("sort_key", name);
        row.put("data1", number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
    }

    /** Logs the app in as 13600000001 (registered by the caller) and returns the main screen. */
    private static MainActivity loggedIn() {
        // The app is launched once before loginAs and once after, so the returned screen is
        // created with the session already in place.
        launch();
        loginAs("13600000001", "secret1");
        return launch();
    }

    /** Opens "添加好友" from the home tab and taps one of its items. */
    private static Activity addFriendsItem(int item) {
        loggedIn().findViewById(R.id.actionBarHomeFriendAdd).performClick();
        // item is a view id on the add-friends screen; clicking it starts the screen that is
        // returned.
        open(nextStarted()).findViewById(item).performClick();
        return open(nextStarted());
    }

    /** The list row (of any list on the screen) that shows a text, once one does. */
    private static View row(Activity screen, String text) {
        View[] found = new View[1];
        // The one-element array lets the lambda store the match for the return, while waitFor
        // polls until some list shows the text.
        waitFor(() -> (found[0] = find(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        // Only direct children of a ListView count, matched with contains, so the whole row is
        // returned rather than its TextView. The first match in tree order wins.
        if (view.getParent() instanceof ListView && shownText(view).contains(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView button(View row) {
        return (TextView) row.findViewById(R.id.contactBtn);
    }

    @Test
    public void contactsOfferFollowToUsersAndSmsInviteToOthers() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Client me = Client.register(server, "13600000001", "secret1");
        Client amy = Client.register(server, "13600000002", "secret2");
        addContact("Amy", "13600000002");
        addContact("Bob", "13700000003");
        Activity contacts = addFriendsItem(R.id.addFriendPhone);

        TextView follow = button(row(contacts, "Amy"));
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The button text changes only after the follow succeeds, so this wait covers the network
        // round trip. The server is then asked directly to confirm that amy is followed.
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals("关注成功", lastToast());
        assertTrue(me.call("GET", "/follows/followings/").getString("data").contains(amy.id()));

        TextView invite = button(row(contacts, "Bob"));
        assertEquals("邀请", invite.getText().toString());
        invite.performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Bob's number is not registered, so his row invites him by SMS to that number, with a
        // body that holds the app's website constant.
        assertEquals("smsto:13700000003", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(Constants.WEBSITE_URL));
    }

    private static String buttonOf(Map<String, String> buttons, String name) {
        // Returns the button of the first row whose text contains name; get throws if no row does.
        return buttons.entrySet().stream().filter(e -> e.getKey().contains(name)).findFirst().get().getValue();
    }

    @Test
    public void weiboFriendsArePagedAndMatchedWithRegisteredUsers() {
        long registered = 5100000000L, unregistered = registered + 1;
        // Adds 250 Weibo friends with consecutive ids. Only the first id is then registered,
        // through a platform login with a nickname.
        for (long uid = registered; uid < registered + 250; uid++) AbsOpenAPI.join(uid);    // more than one page
        new Client(server.url()).call("PUT", "/users/registerPlatform", "open_id", String.valueOf(registered),
                "type", "sina", "nickName", "微博注册用户");
        Client.register(server, "13600000001", "secret1");
        Activity weibo = addFriendsItem(R.id.addFriendSina);
        ListView[] shown = new ListView[1];
        waitFor(() -> (shown[0] = (ListView) weibo.findViewById(R.id.listView)) != null && shown[0].getAdapter().getCount() >= 250);
        ListView list = shown[0];

        Map<String, String> buttons = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are keyed by their shown text, so a friend listed twice makes put return the
            // earlier button and fail the check.
            assertNull("listed twice", buttons.put(shownText(row), button(row).getText().toString()));
        }
        assertEquals("关注", buttonOf(buttons, "微博注册用户"));
        // The unregistered friend is expected under a name ending in its id modulo 1000000. For
        // 5100000001 that is "1", and the trailing newline keeps it from matching names ending in
        // "10" and the like.
        assertEquals("邀请", buttonOf(buttons, "微博用户" + unregistered % 1000000L + "\n"));
    }

    @Test
    public void weiboFriendsWhoseMatchCannotReachTheServerShowTheErrorPage() {
        Client.register(server, "13600000001", "secret1");
        MainActivity main = loggedIn();
        // The match request now fails to connect at all, not with an HTTP error status.
        Constants.UserAgreement.ApiHosts.setApiHost("http://127.0.0.1:1");    // nothing listens there
        main.findViewById(R.id.actionBarHomeFriendAdd).performClick();
        // This is the same route as addFriendsItem, taken by hand so the host can be broken after
        // login.
        open(nextStarted()).findViewById(R.id.addFriendSina).performClick();
        Activity weibo = open(nextStarted());
        waitFor(() -> shownText(weibo.getWindow().getDecorView()).contains("加载失败"));
    }

    @Test
    public void atPickedFriendsGoBackIntoTheComposer() {
        Client me = Client.register(server, "13600000001", "secret1");
        Client a = Client.register(server, "13600000004", "secret4");
        Client b = Client.register(server, "13600000005", "secret5");
        me.call("POST", "/follows/follow", "follow_id", a.id());
        me.call("POST", "/follows/follow", "follow_id", b.id());
        loggedIn().findViewById(R.id.actionBarEdit).performClick();
        Activity channels = open(nextStarted());
        // The edit button first opens a channel picker. Its row is clicked through the list so the
        // list's item listener runs.
        View channel = row(channels, "美妆护肤");
        ListView list = (ListView) channel.getParent();
        int at0 = list.getPositionForView(channel);
        // The position comes from getPositionForView and the id from the adapter, as a real tap
        // would pass them.
        list.performItemClick(channel, at0, list.getItemIdAtPosition(at0));
        Activity publish = open(nextStarted());
        EditText edit = (EditText) publish.findViewById(R.id.emojIconEdit);
        edit.append("hi ");
        // Typing "@" starts the friend picker. Its intent is kept so the picker's result can be
        // delivered back.
        edit.append("@");
        Intent pick = nextStarted();
        Activity at = open(pick);

        row(at, "闺蜜0004").performClick();
        row(at, "闺蜜0005").performClick();
        at.findViewById(R.id.actionBarRightBtn).performClick();
        // The picker's result code and intent are fed back to the composer, paired with the
        // request intent that started the picker.
        shadowOf(publish).receiveResult(pick, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        String text = edit.getText().toString();
        // Each picked friend must be inserted as a mention that ends in "|id@name)", with that
        // friend's id and name.
        assertTrue(text, text.contains("|" + a.id() + "@闺蜜0004)") && text.contains("|" + b.id() + "@闺蜜0005)"));
    }

    /** Taps share target i of the post card, and waits for the share to report success. */
    private static void sharePost(MainActivity main, int target) {
        // The toast count is taken first, so an earlier success toast cannot satisfy the wait.
        int toasts = ShadowToast.shownToastCount();
        row(main, "their post").findViewById(R.id.ibt_share).performClick();
        GridView grid = (GridView) open(nextStarted()).findViewById(R.id.girdView_share);
        // target serves as both the child index and the position in the grid.
        grid.performItemClick(grid.getChildAt(target), target, 0);
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "分享成功".equals(lastToast()));
    }

    @Test
    public void sharingAPostAndInvitingFriendsReportSuccess() {
        Client me = Client.register(server, "13600000001", "secret1");
        Client other = Client.register(server, "13600000006", "secret6");
        me.call("POST", "/follows/follow", "follow_id", other.id());
        // This post has no channel_id. Because me follows other, it is expected in the updates
        // feed opened below.
        other.call("PUT", "/feeds/", "feed", "{\"content\":\"their post\"}");
        MainActivity main = loggedIn();
        main.findViewById(R.id.homeTabUpdatesBtn).performClick();
        sharePost(main, 0);    // WeChat
        sharePost(main, 3);    // Weibo, signing in first

        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.actionBarHomeFriendAdd).performClick();
        open(nextStarted()).findViewById(2).performClick();    // "邀请微信好友"
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "分享成功".equals(lastToast()));

        com.sina.weibo.sdk.auth.sso.SsoHandler.nextAuthCancelled = true;    // a sign-in asked from here on would be cancelled
        ViewGroup weiboShare = (ViewGroup) ((ViewGroup) open(new Intent(main, WBShareActivity.class))
                .findViewById(android.R.id.content)).getChildAt(0);
        weiboShare.getChildAt(1).performClick();    // "分享到微博" before connecting sends nothing
        assertEquals("分享成功", lastToast());
        weiboShare.getChildAt(0).performClick();    // "连接微博"
        weiboShare.getChildAt(1).performClick();    // "分享到微博"
        // The wait passes only when the share screen reports ERR_OK, after connecting and sharing.
        waitFor(() -> "ERR_OK".equals(lastToast()));

        sharePost(main, 3);    // Weibo again: the saved session still stands
        // The flag is still set, so no sign-in was asked for during the second Weibo share.
        assertTrue(com.sina.weibo.sdk.auth.sso.SsoHandler.nextAuthCancelled);
    }

    @After
    public void noCancelLeft() {
        // The flag is static, so clearing it keeps a cancel armed in one test from reaching the
        // next.
        com.sina.weibo.sdk.auth.sso.SsoHandler.nextAuthCancelled = false;
    }
}
