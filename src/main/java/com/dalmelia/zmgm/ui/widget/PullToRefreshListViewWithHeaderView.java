/*
 * Wraps the pull-to-refresh list so its inner ListView always starts with a RefreshHeaderView row
 * and has a HeaderTouchListener attached. That listener gets this view, and through it can reach
 * pullListener and overlayView, since they are package-private.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list whose first row is a pull arrow (RefreshHeaderView). The row hides as
 * soon as the user drags the list, and each drag move is reported to the pull listener.
 */
public class PullToRefreshListViewWithHeaderView extends PullToRefreshListView {

	/**
	 * Told about every move of a drag on the list.
	 */
	public interface OnPullListener {
		void onPull();
	}

	OnPullListener pullListener;
	View overlayView;

	public PullToRefreshListViewWithHeaderView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshListViewWithHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		overlayView = new RefreshHeaderView(getContext());
		// Null data and isSelectable false keep the header row from being clicked or selected like
		// a list item.
		getRefreshableView().addHeaderView(overlayView, null, false);
		// Any touch listener set on the inner ListView elsewhere would replace this one.
		getRefreshableView().setOnTouchListener(new HeaderTouchListener(this));
	}
}
