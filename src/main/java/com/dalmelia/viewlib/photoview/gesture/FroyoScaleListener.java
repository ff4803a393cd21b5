/*
 * Adapts the platform ScaleGestureDetector callbacks to the owner's listener. Each finite scale
 * factor is forwarded together with the gesture's focus point. Begin always accepts the gesture,
 * and end does nothing.
 */
package com.dalmelia.viewlib.photoview.gesture;

import android.view.ScaleGestureDetector;

class FroyoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Its listener field receives every accepted scale step, so it must be set before a gesture
	 * starts.
	 */
	final FroyoGestureDetector owner;

	FroyoScaleListener(FroyoGestureDetector owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		// A NaN or infinite factor is dropped. Returning false lets the detector keep accumulating
		// from the previous span.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
			return false;
		}

        owner.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Always accepts the start of a scale gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// NO-OP
	}
}
