/*
 * The shared contract of the detectors: take touch events, report scaling, and accept a listener.
 */
package com.dalmelia.viewlib.photoview.gesture;

import android.view.MotionEvent;

public interface IGestureDetector {

	boolean onTouchEvent(MotionEvent ev);
	
	boolean isScaling();
	
	void setOnGestureListener(OnGestureListener listener);
}
