package com.dalmelia.zmgm.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

/**
 * Wraps each content view inside a title bar container, so subclasses get a bar above their own
 * layout.
 */
public class TitleBarFragment extends BaseFragment implements ActionBarHelper.ActionBarBackListener {

    private ActionBarHelper titleBar;

    @Override
    public void inflateContentView(LayoutInflater inflater, int resId) {
        // A new helper is made on every inflate. getActionBarController throws NullPointerException until
        // this or setContentView has run.
        titleBar = new ActionBarHelper();
        titleBar.setBackListener(this);
        ViewGroup content = titleBar.createView(getActivity());
        View barContentView = inflater.inflate(resId, null);
        content.addView(barContentView);
        contentView = content;
    }

    @Override
    public void setContentView(View view) {
        titleBar = new ActionBarHelper();
        ViewGroup content = titleBar.createView(getActivity());
        content.addView(view);
        contentView = content;
    }

    public ActionBarHelper.ActionBarController getActionBarController() {
        return titleBar.getController();
    }

    @Override
    public void backClick(View v) {
    }

    /**
     * 初始化titlebar
     */
    public void setupTitleBar() {
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // A subclass must inflate its content before calling this, so setupTitleBar can use
        // getActionBarController.
        setupTitleBar();
        super.initView(inflater);
    }

}
