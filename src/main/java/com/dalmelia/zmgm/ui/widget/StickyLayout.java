/*
 * Resizes its first child through that child's layout height as the user drags vertically.
 * onLayout captures the header and its full height. onInterceptTouchEvent takes a vertical drag
 * only when it would close an open header, or open one while the content is at its top.
 * onTouchEvent then changes the height by each move's delta and snaps on release. Every height
 * change goes through setHeaderHeight, which clamps it.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of two children, a header and the content below it. Dragging up collapses the
 * header, dragging down while the content is at its top opens it again; on release it snaps fully
 * open or closed.
 */
public class StickyLayout extends LinearLayout {

	/**
	 * Snap time in milliseconds; with 10 ms per step it gives 31 steps.
	 */
	private static final int SNAP_DURATION = 300;

	/**
	 * Tells whether the content is scrolled to its top, so a downward drag may open the header.
	 */
	public interface ScrollTopCheck {
		boolean isContentAtTop(MotionEvent ev);
	}

	private View header;
	/**
	 * Full laid-out height of the header, the upper bound for headerHeight and the open snap
	 * target.
	 */
	private int originalHeaderHeight;
	/**
	 * Height now shown, always kept between 0 and originalHeaderHeight.
	 */
	private int headerHeight;
	/**
	 * Without a check, a downward drag is never intercepted, so a closed header can then only be
	 * opened by code.
	 */
	private ScrollTopCheck scrollTopCheck;
	/**
	 * Minimum travel in pixels before a move counts as a drag.
	 */
	private final int touchSlop;
	/**
	 * Touch-down position, used to measure total travel for the intercept decision.
	 */
	private float lastInterceptY;
	private float lastInterceptX;
	/**
	 * Y of the last handled event; each move adds y minus lastY to the height.
	 */
	private float lastY;

	public StickyLayout(Context context) {
		this(context, null);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollTopCheck(ScrollTopCheck check) {
		scrollTopCheck = check;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header's full height follows its own layout until the first drag fixes its height.
		View first = getChildAt(0);
		// A negative layout height is MATCH_PARENT or WRAP_CONTENT. setHeaderHeight writes a fixed
		// value, after which this block no longer runs.
		if (first != null && first.getHeight() > 0 && first.getLayoutParams().height < 0) {
			header = first;
			originalHeaderHeight = first.getHeight();
			headerHeight = originalHeaderHeight;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastInterceptX = x;
			lastInterceptY = y;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Without a measured header there is nothing to resize, so the children keep every
			// touch.
			if (header == null) {
				break;
			}
			float dx = x - lastInterceptX;
			float dy = y - lastInterceptY;
			// A move at least as horizontal as it is vertical is left to the children, e.g. dx 20
			// and dy 15.
			if (Math.abs(dy) <= Math.abs(dx)) {
				break;
			}
			// Example with touchSlop 8: an open header with dy -10 is intercepted, but dy -5 is
			// not yet.
			if (headerHeight > 0 && dy <= -touchSlop) {
				// The header is open: an upward drag closes it.
				intercept = true;
			} else if (dy >= touchSlop && scrollTopCheck != null && scrollTopCheck.isContentAtTop(ev)) {
				// The content is at its top: a downward drag opens the header.
				intercept = true;
			}
			break;
		default:
			break;
		}
		if (intercept) {
			// Restarts the delta at the point of interception so the header does not jump by the
			// slop distance already travelled.
			lastY = y;
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Falling back to super keeps plain LinearLayout behavior when no header was found.
		if (header == null) {
			return super.onTouchEvent(event);
		}
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: height 150, lastY 300 and y 280 give 130; setHeaderHeight then clamps the
			// result to between 0 and the full height.
			setHeaderHeight(headerHeight + (int) (y - lastY));
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to whichever end is nearer.
			int target = headerHeight <= originalHeaderHeight / 2 ? 0 : originalHeaderHeight;
			smoothSetHeaderHeight(headerHeight, target, SNAP_DURATION, false);
			break;
		default:
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	/**
	 * Moves the header height from "from" to "to" in 10 ms steps over duration ms.
	 */
	public void smoothSetHeaderHeight(int from, int to, long duration, boolean modifyOriginalHeaderHeight) {
		// Example: 300 ms gives 31 steps, and going from 100 to 0 each step is about -3.23 px.
		int steps = (int) (duration / 10) + 1;
		// The animation runs on a new thread, which gets the step count, the target, the start,
		// the step size and the flag.
		new HeightAnimatorThread(this, "Thread#smoothSetHeaderHeight", steps, to, from, (to - from) / (float) steps,
				modifyOriginalHeaderHeight).start();
	}

	/**
	 * Sets the header height, kept within 0 and the header's full height.
	 */
	public void setHeaderHeight(int height) {
		if (header == null) {
			return;
		}
		// Example with a full height of 200: -15 becomes 0 and 250 becomes 200.
		if (height < 0) {
			height = 0;
		} else if (height > originalHeaderHeight) {
			height = originalHeaderHeight;
		}
		if (header.getLayoutParams() != null) {
			header.getLayoutParams().height = height;
			// requestLayout makes the parent measure and place the header at its new height.
			header.requestLayout();
		}
		headerHeight = height;
	}

	/**
	 * Changes the clamp limit and the snap target without touching the current height.
	 */
	public void setOriginalHeaderHeight(int height) {
		originalHeaderHeight = height;
	}
}
