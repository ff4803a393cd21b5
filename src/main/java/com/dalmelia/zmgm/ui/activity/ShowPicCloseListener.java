/*
 * Photo tap listener that finishes the adapter's ShowPicActivity, so tapping a picture in the
 * pager closes the viewer.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.ui.widget.PhotoPageView;

class ShowPicCloseListener implements PhotoPageView.OnPhotoClickListener {
	
	final ShowPicActivity.PicPagerAdapter adapter;
	
	ShowPicCloseListener(ShowPicActivity.PicPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick() {
		adapter.showPicActivity.finish();
	}
}
