/*
 * One-shot layout listener: it unregisters itself, copies the pager's current page into the tab
 * and, when a page listener is set, reports that page to it.
 */
package com.dalmelia.zmgm.ui.widget;

import android.view.ViewTreeObserver;

class PagerTabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerTab tab;

	PagerTabGlobalLayoutListener(PagerTab tab) {
		this.tab = tab;
	}

	@Override
	public void onGlobalLayout() {
		tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		tab.currentPosition = tab.viewPager.getCurrentItem();

		if (tab.pageChangeListener != null) {
			tab.pageChangeListener.onPageSelected(tab.currentPosition);
		}
	}
}
