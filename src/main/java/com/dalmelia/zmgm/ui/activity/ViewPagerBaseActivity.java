/*
 * Base for tabbed screens. initLayout sets a layout holding a ViewPager, an underline indicator
 * and a tab strip. initViews fills the pager with a FragmentClassPagerAdapter built from the
 * fragment classes, titles and arguments a subclass supplies, then binds the tabs and the
 * indicator to the pager. getFragments depends on that adapter, so it works only after initViews.
 */
package com.dalmelia.zmgm.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.adapter.FragmentClassPagerAdapter;
import com.dalmelia.zmgm.ui.widget.PagerTab;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.List;

public abstract class ViewPagerBaseActivity  extends ContentBaseActivity{

	protected ViewPager viewPager;
    private UnderlinePageIndicator indicator;
    private PagerTab tabs;
    protected FragmentClassPagerAdapter pagerAdapter;

	@Override
    protected void initLayout() {
        // initViews looks up its views in this layout, so it depends on initLayout having run
        // first.
        setContentView(R.layout.activity_viewpager);
        super.initLayout();
    }

	@Override
    protected void initViews() {

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (UnderlinePageIndicator) findViewById(R.id.viewPagerIndicator);
        tabs = (PagerTab) findViewById(R.id.myTabs);

        // The three subclass arrays are passed to the adapter together.
        pagerAdapter = new FragmentClassPagerAdapter(getSupportFragmentManager(),getFragmentClasses(),getPageTitles(),getPageArgs());
        viewPager.setAdapter(pagerAdapter);

        // 14sp is converted to pixels before being handed to the tab strip.
        tabs.setTabTextSize(ToastUtil.spToPx(14));
        tabs.setTabTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


        // The tabs are bound first and the indicator second, so the indicator's listener is the
        // one that stays on the pager.
        tabs.setViewPager(viewPager);
        indicator.setViewPager(viewPager);
        // The indicator took the pager's only page listener; it passes page changes on to the tabs.
        indicator.setOnPageChangeListener(tabs);
        // With fading off, the underline stays visible instead of disappearing after a scroll.
        indicator.setFades(false);

        indicator.setSelectedColor(getResources().getColor(R.color.bg_common));
        super.initViews();
    }

    public List<Fragment> getFragments(){
        return pagerAdapter.getFragments();
    }

    abstract Class[] getFragmentClasses();

    abstract String[] getPageTitles();

    abstract Bundle[] getPageArgs();

}
