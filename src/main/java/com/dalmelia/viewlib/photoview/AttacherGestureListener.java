package com.dalmelia.viewlib.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gesture listener used by the {@link PhotoViewAttacher} class. Forwards long
 * presses to the attacher's long-click listener.
 */
class AttacherGestureListener extends GestureDetector.SimpleOnGestureListener {

	final PhotoViewAttacher attacher;
	
	AttacherGestureListener(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press does nothing unless the attacher has a long-click listener set.
		if (attacher.longClickListener != null) {
            attacher.longClickListener.onLongClick(attacher.getImageView());
		}
	}
}
