package com.dalmelia.zmgm.ui.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dalmelia.zmgm.R;

/**
 * Moves the list below the indicator and makes it taller by the same amount, once, on the first
 * global layout. The list's parent must be a RelativeLayout, or the cast fails.
 */
class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final BlogsListFragment owner;
	ContentLayoutListener(BlogsListFragment owner){
		this.owner = owner;
	}
	@Override
	public void onGlobalLayout() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.refreshList.getLayoutParams();
		owner.headerHeight = owner.getResources().getDimensionPixelSize(
				R.dimen.viewpager_indicator_heigh);
		// Example: a measured height of 1000 px and a header of 96 px give a top margin of 96 and
		// a height of 1096.
		params.setMargins(0, owner.headerHeight, 0, 0);
		params.height = owner.refreshList.getMeasuredHeight()
				+ owner.headerHeight;
		owner.refreshList.setLayoutParams(params);
		owner.refreshList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
