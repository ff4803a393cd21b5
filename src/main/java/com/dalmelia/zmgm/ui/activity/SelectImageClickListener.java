/*
 * Click handler that asks SelectImageAcitivity to return its selected image paths, whichever view
 * was clicked.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

class SelectImageClickListener implements View.OnClickListener {

	final SelectImageAcitivity activity;
	
	SelectImageClickListener(SelectImageAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnSelectedPaths();
	}

}
