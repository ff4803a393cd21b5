// Stand-in for Umeng feedback's agent com.umeng.fb.l (FeedbackAgent): there is no feedback
// service or screen here, so f() (startFeedbackActivity) only logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class l {
    private final Context context;

    public l(Context context) {
        this.context = context;
    }

    /** startFeedbackActivity. */
    public void f() {
        Log.i("FeedbackAgent", "feedback requested from " + context.getClass().getSimpleName());
    }
}
