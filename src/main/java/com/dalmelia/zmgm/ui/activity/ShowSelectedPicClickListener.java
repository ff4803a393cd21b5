package com.dalmelia.zmgm.ui.activity;

import android.view.View;

class ShowSelectedPicClickListener implements View.OnClickListener {
	
	final ShowSelectedPicActivity.SelectedPicPagerAdapter adapter;
	final ShowSelectedPicActivity activity;
	
	ShowSelectedPicClickListener(ShowSelectedPicActivity.SelectedPicPagerAdapter adapter, ShowSelectedPicActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap on a picture hides or shows the top and bottom bars.
		activity.toggleBars();
	}
}
