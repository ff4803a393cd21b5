// Stand-in for Umeng feedback's agent com.umeng.fb.FeedbackAgent: there is no feedback service,
// so startFeedbackActivity() opens the stand-in's own screen, FeedbackActivity, and what it sends
// stays in sent.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {
    /** Feedback texts sent from the screen, oldest first. */
    public static final List<String> sent = new ArrayList<String>();

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
}
