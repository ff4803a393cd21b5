/*
 * Puts the plain Scroller behind ScrollerBase for the factory's lowest SDK levels, passing fling,
 * finish, state and position calls through unchanged. Fling bounds are kept, but no fling can run
 * past them.
 */
package com.dalmelia.viewlib.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class PreGingerbreadScroller extends ScrollerBase {

	private final Scroller scroller;

	public PreGingerbreadScroller(final Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		// Returns true while the fling is still animating and updates the values that getCurrX and
		// getCurrY return.
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
			int overX, int overY) {
		// Scroller has no overscroll, so overX and overY are ignored.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}
}
