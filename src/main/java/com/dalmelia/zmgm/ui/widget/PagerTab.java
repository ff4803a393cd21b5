/*
 * Builds the tab TextViews from the pager's adapter in setViewPager, then keeps their highlight in
 * step with the pager. onPageSelected stores currentPosition and restyles every tab. Text size and
 * typeface are held in fields and applied by updateTabs, so the setters may run before or after
 * the pager is attached. The other page events are only passed on to pageChangeListener when one
 * is set.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

/**
 * A row of equal-width title tabs, one per page of a ViewPager (the adapter's page titles). A tab
 * click moves the pager; the selected page's tab is highlighted. Page changes arrive through
 * {@link ViewPager.OnPageChangeListener}, either from the pager itself or from an indicator that
 * took the pager's only listener and passes them on.
 */
public class PagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Opaque gray for unselected tabs; the selected tab uses R.color.bg_common instead.
	 */
	private static final int NORMAL_COLOR = 0xFF666666;

	ViewPager viewPager;
	int currentPosition;
	/**
	 * Receives every page event after this view has handled it; when null, nothing is passed on.
	 */
	ViewPager.OnPageChangeListener pageChangeListener;

	private int tabTextSize;
	private Typeface tabTypeface;

	public PagerTab(Context context) {
		this(context, null);
	}

	public PagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// The default is 14 sp turned into pixels for this screen, e.g. 28 px at a scale density
		// of 2.0, with any fraction cut off by the int cast.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Takes pixels, not sp, and restyles the existing tabs at once.
	 */
	public void setTabTextSize(int px) {
		tabTextSize = px;
		updateTabs();
	}

	public void setTabTypeface(Typeface typeface) {
		tabTypeface = typeface;
		updateTabs();
	}

	/**
	 * Builds one tab per page of the pager's adapter; call it after the adapter is set.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces any listener already on the pager. Other code must register through
		// pageChangeListener to keep getting page events.
		pager.setOnPageChangeListener(this);
		// Removing the old tabs first lets the pager be set again without duplicating tabs.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gives no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new PagerTabClickListener(this, i));
			// A width of 0 with weight 1 splits the row equally, e.g. three tabs on a 900 px row
			// get 300 px each.
			addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Reads the pager's current page so the right tab is highlighted before any page change
		// arrives.
		currentPosition = pager.getCurrentItem();
		updateTabs();
		getViewTreeObserver().addOnGlobalLayoutListener(new PagerTabGlobalLayoutListener(this));
	}

	/**
	 * Restyles every tab. With no tabs yet it does nothing, which is why the setters can run
	 * before setViewPager.
	 */
	private void updateTabs() {
		int selectedColor = getResources().getColor(R.color.bg_common);
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTypeface(tabTypeface);
			tab.setSelected(i == currentPosition);
			tab.setTextColor(i == currentPosition ? selectedColor : NORMAL_COLOR);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		updateTabs();
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
