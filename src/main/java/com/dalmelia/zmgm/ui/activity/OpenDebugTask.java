/*
 * Runnable that starts DEBUGActivity from the given AboutActivity each time it runs.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;

class OpenDebugTask implements Runnable {
    final AboutActivity activity;

    OpenDebugTask(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, DEBUGActivity.class);
        activity.startActivity(intent);
    }
}
