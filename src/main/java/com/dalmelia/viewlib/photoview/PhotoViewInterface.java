/*
 * Declares the two extras a zoomable image view exposes: a snapshot of its visible area and a tap
 * listener.
 */
package com.dalmelia.viewlib.photoview;

import android.graphics.Bitmap;

/**
 * What a zoomable image view offers besides ImageView.
 */
public interface PhotoViewInterface {

	/**
	 * The view as it is shown now, in view coordinates.
	 */
	Bitmap getVisibleRectangleBitmap();

	void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);
}
