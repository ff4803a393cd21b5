/*
 * Checks that a mention in a comment opens that user's profile. The comment content starts with
 * "|" + id + "@bob)", a form the detail screen renders as a tappable mention. The test waits for
 * the comment to be laid out, then taps just inside its first character. The started intent must
 * target UserInfoActivity and carry the mentioned user's id. tap turns a text x position into view
 * coordinates and dispatches the down and up events straight to the TextView.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the first commit's leftover parts that no screen's test covers. */
public class LeftoversTest extends AppTestBase {

    @Test
    public void mentionInACommentOpensThatUsersProfile() {
        Client bob = Client.register(server, "13700000001", "secret1");
        Client ann = Client.register(server, "13700000002", "secret2");
        String feedId = ann.call("PUT", "/feeds/", "feed", "{\"content\":\"a post\"}")
                .getJSONObject("data").getString("_id");
        ann.call("PUT", "/comments/", "feed_id", feedId, "content", "|" + bob.id() + "@bob) look");

        launch();
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), BlogDetailActivity.class)
                .putExtra("blog_id", feedId));
        // The reply view exists only after the detail screen has loaded the comments, and
        // getLayout stays null until the first layout pass.
        waitFor(() -> detail.findViewById(R.id.replyContentLabel) != null);
        TextView comment = (TextView) detail.findViewById(R.id.replyContentLabel);
        waitFor(() -> comment.getLayout() != null);
        // One pixel past the left edge of character 0, so the touch lands on the start of the
        // mention.
        tap(comment, comment.getLayout().getPrimaryHorizontal(0) + 1);

        Intent next = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bob.id(), next.getStringExtra("user_id"));
    }

    /** A finger down and up on the first line of a text view, x pixels into its text. */
    private static void tap(TextView view, float x) {
        Layout layout = view.getLayout();
        float px = view.getTotalPaddingLeft() + x;
        float py = view.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
        }
    }
}
