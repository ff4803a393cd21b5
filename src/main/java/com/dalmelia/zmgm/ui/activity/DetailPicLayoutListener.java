/*
 * Waits for the picture pager's first layout so its real size is known, then builds the pager
 * adapter with that size and jumps to the activity's starting index.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.ViewTreeObserver;

class DetailPicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DetailPicActivity activity;
	
	DetailPicLayoutListener(DetailPicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		activity.pagerWidth = activity.pager.getWidth();
		activity.pagerHeight = activity.pager.getHeight();
		activity.pagerAdapter = activity.new PathPagerAdapter();
		activity.pager.setAdapter(activity.pagerAdapter);
		activity.pager.setCurrentItem(activity.index);
		ViewTreeObserver vto = activity.pager.getViewTreeObserver(); 
		// Removed after the first call, so the adapter is built once per registration.
		vto.removeGlobalOnLayoutListener(this); 
	}
}
