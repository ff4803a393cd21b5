/*
 * Uses the same OverScroller wrapper, but computeScrollOffset forwards straight to the scroller
 * and skips the parent's pending-finish step.
 */
package com.dalmelia.viewlib.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IceCreamSandwichScroller extends GingerbreadScroller {

	public IceCreamSandwichScroller(Context context) {
		super(context);
	}
	
	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
}
