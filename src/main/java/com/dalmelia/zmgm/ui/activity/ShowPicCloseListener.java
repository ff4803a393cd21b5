package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.ui.widget.PhotoPageView;

class ShowPicCloseListener implements PhotoPageView.OnPhotoClickListener {
	
	final ShowPicActivity.PicPagerAdapter holder;
	
	ShowPicCloseListener(ShowPicActivity.PicPagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick() {
		// A tap on any photo closes the whole viewer.
		holder.showPicActivity.finish();
	}
}
