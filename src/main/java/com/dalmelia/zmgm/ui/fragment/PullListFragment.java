/*
 * Base for plain list pages that load through a ListPullContent loading page, installed by
 * initView and loaded when the fragment is or becomes visible. Subclasses provide loadData and the
 * pull-down handler. refresh lets code start that handler without a gesture, and
 * refreshVisibleItems redraws on-screen rows in place. Load states are forwarded to any listener
 * set through setStateListener.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmelia.zmgm.adapter.DataAdapter;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;
import com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener;

import java.util.ArrayList;
import java.util.List;

public abstract class PullListFragment<DATA> extends BaseFragment implements
		OnRefreshListener2<ListView>, DataAdapter.DataAdapterListener, StateListener {

	protected List<DATA> dataList = new ArrayList<DATA>();
	protected PullToRefreshListView refreshList;
	protected ListView listView;
	protected DataAdapter dataAdapter;
	protected LoadingPage stateView;
	private Mode refreshMode = Mode.BOTH;

	@Override
	public void initView(LayoutInflater inflater) {
		Log.e("PullListFragment", "initView");
		stateView = new ListPullContent(this, inflater.getContext(), inflater);
		stateView.setStateListener(this);
		setContentView(stateView);
		// Outside a ViewPager the hint is true by default, so the first load starts here.
		if (getUserVisibleHint()) {
			stateView.load();
		}
	}

	public void onContentAttached() {
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * All rows share one type, so the list may hand back any row's view as convertView.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// stateView is null before initView; the stored hint is then read there.
		if (isVisibleToUser && stateView != null) {
			stateView.load();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Forwards to the listener set through setStateListener.
	 */
	@Override
	public void onStateChanged(LoadState state) {
		if (stateListener != null) {
			stateListener.onStateChanged(state);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	public abstract void loadData(LoadTask callback);

	private StateListener stateListener;

	public StateListener getStateListener() {
		return stateListener;
	}

	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	public Mode getMode() {
		return refreshMode;
	}

	public void setRefreshMode(Mode mode) {
		this.refreshMode = mode;
		// Before the list is built the mode is only kept, and ListPullContent applies it.
		if (refreshList != null) {
			refreshList.setMode(mode);
		}
	}

	/**
	 * Rebinds on-screen rows by calling getView with each child as convertView; the returned view
	 * is discarded. Returns early when first and last are both 0 and dataList is not empty.
	 * Positions whose child (at position minus first) is null are skipped.
	 */
	protected void refreshVisibleItems() {
		if (refreshList != null && refreshList.getRefreshableView() != null) {
			ListView list = refreshList.getRefreshableView();
			int first = list.getFirstVisiblePosition();
			int last = list.getLastVisiblePosition();
			// e.g. first 0 and last 0 with 8 rows in dataList returns at once, while an empty
			// dataList still runs the loop.
			if ((first == 0 && last == 0) && dataList.size() != 0) {
				return;
			}
			// The child index is position minus first, e.g. with first 3 and last 6, children 0 to
			// 3 are rebound to positions 3 to 6.
			for (int i = first; i <= last; i++) {
				if (list.getChildAt(i - first) == null) {
					continue;
				}
				getView(i, list.getChildAt(i - first), list);
			}
		}
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	public void refresh() {
		// Does nothing until the loading page has built the list.
		if (refreshList != null) {
			refreshList.setRefreshing();
			// PullToRefresh 2.1.1 calls the refresh listener only after a pull gesture.
			onPullDownToRefresh(refreshList);
		}
	}
}
