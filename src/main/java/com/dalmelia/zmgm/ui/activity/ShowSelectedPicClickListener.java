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
		// The click only registers the login receiver on the activity reached through the adapter.
		activity.registerLoginReceiver();
	}
}
