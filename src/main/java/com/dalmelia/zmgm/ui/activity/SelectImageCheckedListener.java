/*
 * Links a grid checkbox to SelectImageAcitivity: checking the box asks trySelectItem for this view
 * and position, and unchecking it calls deselectItem.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

class SelectImageCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final SelectImageAcitivity.ImageGridAdapter adapter;
	final View view;
	final int position;
	
	SelectImageCheckedListener(SelectImageAcitivity.ImageGridAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		if (isChecked) {
			if (! adapter.selectImageActivity.trySelectItem(view, position)) {
				// A refused selection sets the box back to unchecked; that change calls this
				// listener again with false, which calls deselectItem.
				cb.setChecked(!isChecked);
			}
		} else {
			adapter.selectImageActivity.deselectItem(view, position);
		}
	}
}
