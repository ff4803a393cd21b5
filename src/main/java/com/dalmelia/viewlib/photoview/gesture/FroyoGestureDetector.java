/*
 * Adds pinch scaling by passing every touch event to a ScaleGestureDetector, driven by a
 * FroyoScaleListener bound to this detector, before the parent's drag and fling handling.
 * isScaling reports whether a scale gesture is in progress.
 */
package com.dalmelia.viewlib.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class FroyoGestureDetector extends EclairGestureDetector {

	protected final ScaleGestureDetector scaleDetector;

	public FroyoGestureDetector(Context context) {
		super(context);
		FroyoScaleListener listener = new FroyoScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, listener);
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The scale detector sees the event first, and drag handling still runs for that same
		// event.
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
