/*
 * Hides the platform fling scroller behind one abstract API, and getScroller picks the
 * implementation by the running SDK level. The methods mirror the framework Scroller pattern:
 * start a fling, then on each frame call computeScrollOffset and read getCurrX and getCurrY until
 * isFinished is true. forceFinished stops the motion early.
 */
package com.dalmelia.viewlib.photoview.scroller;

import android.content.Context;
import android.os.Build;

/**
 * Common base of the version-specific fling scrollers.
 */
public abstract class ScrollerBase {

	/**
	 * Below Gingerbread a plain Scroller, below Ice Cream Sandwich an OverScroller with the
	 * pending-finish step, otherwise an OverScroller stepped directly.
	 */
	public static ScrollerBase getScroller(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new PreGingerbreadScroller(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new GingerbreadScroller(context);
		} else {
			return new IceCreamSandwichScroller(context);
		}
	}

	public abstract boolean computeScrollOffset();

	/**
	 * The parameters follow OverScroller.fling: start position, velocity, the min and max bounds
	 * on each axis, then the overshoot allowed on each axis.
	 */
	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
