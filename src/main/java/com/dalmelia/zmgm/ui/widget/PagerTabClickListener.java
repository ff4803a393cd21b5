/*
 * Click listener that switches the given PagerTab's view pager to the page index it was built
 * with.
 */
package com.dalmelia.zmgm.ui.widget;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
	final PagerTab tab;
	final int position;

	PagerTabClickListener(PagerTab tab, int position) {
		this.tab = tab;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		tab.viewPager.setCurrentItem(position);
	}
}
