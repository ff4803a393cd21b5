/*
 * Base for grid pages that load through a GridPullContent loading page. initView puts that page in
 * as content and starts a load when the fragment is visible; becoming visible later starts one
 * too. Subclasses supply loadData and getView, and every load state change is passed on to an
 * outside listener.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalmelia.zmgm.adapter.DataAdapter;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

import java.util.ArrayList;
import java.util.List;

public abstract class PullGridFragment<DATA> extends BaseFragment implements
		OnRefreshListener2<GridView>, DataAdapter.DataAdapterListener, com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener {

	/**
	 * Handed to the adapter when the grid is built.
	 */
	protected List<DATA> dataList = new ArrayList<DATA>();
	protected PullToRefreshGridView refreshGrid;
	protected DataAdapter dataAdapter;
	protected GridView gridView;
	protected LoadingPage stateView;
	private Mode refreshMode = Mode.BOTH;
	
	@Override
	public void initView(LayoutInflater inflater) {
		stateView = new GridPullContent(this, inflater.getContext(), inflater);
		stateView.setStateListener(this);
		setContentView(stateView);
		// Outside a ViewPager the hint defaults to true, so the page loads at once; pages a pager
		// keeps offscreen wait for setUserVisibleHint(true).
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
	 * One view type, so any row's view may come back as convertView.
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
	public abstract View getView(int position, View convertView,
			ViewGroup parent);
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Before initView, stateView is null and only the hint is stored; initView then loads if
		// it reads true.
		if (isVisibleToUser && stateView != null) {
			stateView.load();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Forwards to the listener set through setStateListener, such as PicTabFragment.
	 */
	@Override
	public void onStateChanged(LoadState state) {
		if (stateListener != null) {
			stateListener.onStateChanged(state);
		}
	}

	public abstract void loadData(LoadTask callback);


	public Mode getMode(){
		return refreshMode;
	}
	
	public void setRefreshMode(Mode mode) {
		this.refreshMode = mode;
		// Before the grid exists the mode is only stored; GridPullContent applies it when it
		// builds the grid.
		if(refreshGrid != null){
			refreshGrid.setMode(mode);
		}
	}
	
	private com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener stateListener;
	public com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener getStateListener() {
		return stateListener;
	}
	public void setStateListener(com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener stateListener) {
		this.stateListener = stateListener;
	}
}
