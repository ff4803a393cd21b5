/*
 * Places each screen's content beneath an action bar built by ActionBarHelper. Both setContentView
 * overloads end in the View version, which adds the content at full size to the helper's container
 * and installs that container. The back button calls backClick, which finishes the activity.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

/**
 * ContentBaseActivity
 */
public class ContentBaseActivity extends BaseActivity implements ActionBarHelper.ActionBarBackListener {
    private ActionBarHelper titleBarFrame;
    @Override
    public void setContentView(int layoutResID) {
        View layout = View.inflate(this, layoutResID, null);
        // Routing through the View overload ensures a layout set by resource ID also gets the
        // action bar.
        setContentView(layout);
    }

    @Override
    public void setContentView(View view) {
        // Each call creates a fresh helper, so getActionBarController returns the controller of
        // the most recently set content.
        titleBarFrame = new ActionBarHelper();
        ViewGroup parent = titleBarFrame.createView(this);
        titleBarFrame.setBackListener(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        parent.addView(view);
        super.setContentView(parent);
    }

    public ActionBarHelper.ActionBarController getActionBarController() {
        return titleBarFrame.getController();
    }

    /**
     * 标题栏后退按钮点击监听
     */
    @Override
    public void backClick(View view) {
        finish();
    }
}
