package com.dalmelia.zmgm.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

class SelectImageCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final SelectImageAcitivity.ImageGridAdapter holder;
	final View view;
	final int position;
	
	SelectImageCheckedListener(SelectImageAcitivity.ImageGridAdapter holder, View view, int position) {
		this.holder = holder;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		if (isChecked) {
			if (! holder.selectImageActivity.trySelectItem(view, position)) {
				// A refused selection unticks the box. That change fires this listener again with
				// false, so deselectItem runs for the same position.
				cb.setChecked(!isChecked);
			}
		} else {
			holder.selectImageActivity.deselectItem(view, position);
		}
	}
}
