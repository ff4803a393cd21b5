/*
 * Keeps the page counter in PicturesDetileActivity in step with the pager. On every page selection
 * it rewrites the counter as a one-based position over the number of paths.
 */
package com.dalmelia.zmgm.ui.activity;

import android.support.v4.view.ViewPager;

class PicturePageChangeListener implements ViewPager.OnPageChangeListener{
    final PicturesDetileActivity activity;

    PicturePageChangeListener(PicturesDetileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, the third of five pictures shows "3/5". The value comes from
        // getCurrentItem, not from position.
        activity.pageCounter.setText((activity.viewPager.getCurrentItem() + 1) + "/" + (activity.paths.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
