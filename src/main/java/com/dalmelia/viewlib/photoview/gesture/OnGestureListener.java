/*
 * Callbacks a detector raises for drag deltas, flings with velocities, and pinch scaling.
 */
package com.dalmelia.viewlib.photoview.gesture;

public interface OnGestureListener {
	
	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
