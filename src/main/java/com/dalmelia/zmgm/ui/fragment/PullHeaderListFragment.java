/*
 * Base for list pages with a header view that load through a HeaderPullContent loading page.
 * initView installs the page and loads it once the fragment is visible, either then or on a later
 * setUserVisibleHint(true). Subclasses provide loadData and the pull-down handler; a pull up does
 * nothing here, and load states go on to any listener set through setStateListener.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;
import com.dalmelia.zmgm.ui.widget.PullToRefreshListViewWithHeaderView;

import java.util.ArrayList;
import java.util.List;

public abstract class PullHeaderListFragment<DATA> extends BaseFragment
		implements OnRefreshListener2<ListView>,
		com.dalmelia.zmgm.adapter.DataAdapter.DataAdapterListener,
		com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener {

	protected List<DATA> dataList = new ArrayList<DATA>();
	protected PullToRefreshListViewWithHeaderView refreshList;
	protected ListView listView;
	protected com.dalmelia.zmgm.adapter.DataAdapter dataAdapter;
	protected LoadingPage stateView;
	private Mode refreshMode = Mode.BOTH;

	@Override
	public void initView(LayoutInflater inflater) {
		stateView = new HeaderPullContent(this, inflater.getContext(), inflater);
		stateView.setStateListener(this);
		setContentView(stateView);
		// The hint is true by default outside a pager, so such pages load straight away.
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
	 * Rows share one type, so a convertView from any row may be reused.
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
		// A hint that arrives before initView is only stored and acted on there.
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

	private com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener stateListener;

	public com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener getStateListener() {
		return stateListener;
	}

	public void setStateListener(
			com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener stateListener) {
		this.stateListener = stateListener;
	}

	public Mode getMode() {
		return refreshMode;
	}

	public void setRefreshMode(Mode mode) {
		this.refreshMode = mode;
		// Null until the loading page's content is built, which then reads getMode.
		if (refreshList != null) {
			refreshList.setMode(mode);
		}
	}

}
