/*
 * Makes a LoadingPage serve its owning FrameBaseActivity. The success view comes from the
 * activity's createContentView, and each data fetch is handed to the activity's bindContent
 * together with the load task.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Context;
import android.view.View;

import com.dalmelia.zmgm.ui.widget.LoadingPage;

class ActivityContentView extends LoadingPage {
    final FrameBaseActivity activity;

    ActivityContentView(FrameBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View createSucceedView() {

        return activity.createContentView();
    }

    @Override
    public void fetchData(LoadTask task) {
        activity.bindContent(task);
    }
}
