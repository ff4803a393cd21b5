/*
 * A ViewPager subclass with no behavior of its own; its two constructors let it be created in code
 * or inflated from XML layouts.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner strip of the circles tab.
 */
public class BannerPager extends ViewPager {

	public BannerPager(Context context) {
		super(context);
	}

	public BannerPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
