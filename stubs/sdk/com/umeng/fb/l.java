// Stand-in for Umeng feedback's agent com.umeng.fb.l (FeedbackAgent): there is no feedback
// service, so f() (startFeedbackActivity) opens the stand-in's own screen, FeedbackActivity, and
// what it sends stays in sent.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class l {
    /** Feedback texts sent from the screen, oldest first. */
    public static final List<String> sent = new ArrayList<String>();

    private final Context context;

    public l(Context context) {
        this.context = context;
    }

    /** startFeedbackActivity. */
    public void f() {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
}
