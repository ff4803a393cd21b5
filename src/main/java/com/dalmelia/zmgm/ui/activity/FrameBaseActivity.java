/*
 * Turns an activity's content into a LoadingPage. Subclasses supply its success view through
 * createContentView and its data load through bindContent.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.ui.widget.LoadingPage;

/**
 * FrameBaseActivity
 */
public abstract class FrameBaseActivity extends ContentBaseActivity {


    @Override
    protected void initViews() {

        LoadingPage activityContentView = new ActivityContentView(this,this);
        // This call is virtual, so subclasses such as BaseContactSearchActivity can wrap the page
        // before the action bar is added.
        setContentView(activityContentView);
        activityContentView.load();
        super.initViews();
    }

    /**
     * 由LoadingPage调用，加载数据并通过loadTask通知结果
     */

    public abstract void bindContent(LoadingPage.LoadTask loadTask);

    public abstract View createContentView();
}
