/*
 * Adds multi-pointer tracking to the single-pointer detector. It keeps one active pointer id: it
 * sets it on down, clears it on up and cancel, and hands it to another pointer when the active one
 * lifts. It then resolves that id to the pointer's current index before the parent handles the
 * event. The getActiveX and getActiveY overrides read that index.
 */
package com.dalmelia.viewlib.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import android.support.v4.view.MotionEventCompat;

@TargetApi(5)
public class EclairGestureDetector extends CupcakeGestureDetector {

	private static final int INVALID_POINTER_ID = -1;
	private int activePointerId = INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public EclairGestureDetector(Context context) {
		super(context);
	}

	@Override
	float getActiveX(MotionEvent ev) {
		try {
			// When the index is invalid, for example -1 from findPointerIndex, getX throws and the
			// first pointer's coordinate is used instead.
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = INVALID_POINTER_ID;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			final int pointerIndex = MotionEventCompat.getActionIndex(event);
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// If the pointer at index 0 lifts, index 1 takes over, otherwise index 0 does.
				// lastX and lastY are reset so the next drag delta starts from the new pointer
				// instead of jumping.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = event.getPointerId(newPointerIndex);
				lastX = event.getX(newPointerIndex);
				lastY = event.getY(newPointerIndex);
			}
			break;
		}

		// The index is looked up again for every event, because indexes can shift between events.
		// With no active pointer, id 0 is looked up.
		activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
		return super.onTouchEvent(event);
	}
}
