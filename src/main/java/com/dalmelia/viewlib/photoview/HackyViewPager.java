/*
 * Wraps both touch entry points of ViewPager and treats that exception as an event not handled;
 * other exceptions still propagate.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for PhotoView pages. A pinch that ends with a pointer the pager never saw makes
 * ViewPager throw IllegalArgumentException ("pointerIndex out of range"); such events are dropped.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// false means the pager does not intercept, so the event goes on to the child.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// false reports the event as not consumed.
			return false;
		}
	}
}
