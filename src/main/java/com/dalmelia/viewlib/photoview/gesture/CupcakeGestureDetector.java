/*
 * Turns touch events from a single pointer into drag and fling callbacks on an OnGestureListener.
 * ACTION_DOWN stores the start point and obtains a VelocityTracker. ACTION_MOVE reports nothing
 * until the pointer has moved at least the touch slop, then reports each delta and moves the
 * stored point forward. ACTION_UP measures velocity and reports a fling if either axis reaches the
 * minimum fling velocity, and both up and cancel recycle the tracker. getActiveX and getActiveY
 * are hooks that subclasses override to read a chosen pointer, and this class never reports
 * scaling.
 */
package com.dalmelia.viewlib.photoview.gesture;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector implements IGestureDetector {
	
	private static final String TAG = "CupcakeGestureDetector";

	/**
	 * The point of the last reported drag, or of the down event. Package-visible so a subclass can
	 * reset it when the active pointer changes.
	 */
	float lastX;
	float lastY;

	final float touchSlop;
	final float minimumFlingVelocity;
	
	private VelocityTracker velocityTracker;
	private boolean dragging;
	
	protected OnGestureListener listener;

	public CupcakeGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}
	
	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}
	
	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}
	
	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// getAction is not masked here, so secondary-pointer actions match no case and only reach
		// the return.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			if (null != velocityTracker) {
				velocityTracker.addMovement(ev);
			} else {
				Log.i(TAG, "Velocity tracker is null");
			}

			lastX = getActiveX(ev);
			lastY = getActiveY(ev);
			dragging = false;
			break;

		case MotionEvent.ACTION_MOVE: {
			final float x = getActiveX(ev);
			final float y = getActiveY(ev);
			final float dx = x - lastX, dy = y - lastY;

			if (!dragging) {
				// Example: dx = 3 and dy = 4 give a distance of 5, which is below a slop of 8.
				// lastX and lastY stay at the down point, so later moves are measured from there
				// until the slop is crossed.
				dragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}

			if (dragging) {
				// The listener is called without a null check, so setOnGestureListener must run
				// before the first drag.
				listener.onDrag(dx, dy);
				lastX = x;
				lastY = y;
				
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL:
			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (dragging && null != velocityTracker) {
				lastX = getActiveX(ev);
				lastY = getActiveY(ev);

				// Compute velocity in pixels per second
				velocityTracker.addMovement(ev);
				// A unit of 1000 ms gives velocities in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);

				final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

				// If the velocity is at least minVelocity, call
				// listener
				if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
					// onFling gets the lift point with both velocities negated.
					listener.onFling(lastX, lastY, -vX, -vY);
				}
			}

			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		// Returns true for every event, including ones no case handles.
		return true;
	}

}
