package com.dalmelia.zmgm.ui.activity;

import android.view.View;

class ShowSelectedPicClickListener implements View.OnClickListener {
	
	final ShowSelectedPicActivity.SelectedPicPagerAdapter holder;
	final ShowSelectedPicActivity activity;
	
	ShowSelectedPicClickListener(ShowSelectedPicActivity.SelectedPicPagerAdapter holder, ShowSelectedPicActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap on a picture hides or shows the top and bottom bars.
		activity.toggleBars();
	}
}
