/*
 * Puts an OverScroller behind ScrollerBase and passes each fling, finish, state and position call
 * straight to it. computeScrollOffset first runs one extra computation when a finish is pending
 * and clears that flag, then returns whether the scroll is still animating.
 */
package com.dalmelia.viewlib.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class GingerbreadScroller extends ScrollerBase {

	protected final OverScroller scroller;
	private boolean finishPending = false;

	public GingerbreadScroller(Context context) {
		this.scroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		if (finishPending) {
			scroller.computeScrollOffset();
			finishPending = false;
		}
		
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
			int overX, int overY) {
		// overX and overY are handed to OverScroller as the distance a fling may travel past its
		// bounds.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}
	
	@Override
	public int getCurrX() {
		// The current positions are only updated by computeScrollOffset, so callers should call it
		// before reading them.
		return scroller.getCurrX();
	}
	
	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}
