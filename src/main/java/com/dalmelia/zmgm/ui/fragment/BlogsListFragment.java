/*
 * Shows a pull-to-refresh list of blog entries fetched through FeedRequest, with each row drawn by
 * a BlogCardItem. The first load goes through the loading page to BlogsStateCallBack. A pull down
 * refetches, and BlogsRefreshCallBack replaces the list. A pull up asks for entries after the last
 * one, and BlogsLoadMoreCallBack appends them. All three callbacks write straight into the
 * inherited dataList, dataAdapter and refreshList. Setting needRefresh makes the next resume start
 * a pull-down refresh.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.ui.blogcard.BlogCardItem;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;
import com.dalmelia.zmgm.util.PicassoImageLoader;

public class BlogsListFragment extends
		PullListFragment<BlogsListProtocol.BlogInList> {

	private FeedRequest blogService;
	private PicassoImageLoader imageLoader;

	@Override
	public void initView(LayoutInflater inflater) {
		// The service must exist before load runs a few lines below, since load reaches loadData
		// and fetchRecommend.
		blogService = FeedRequest.of(getActivity());
		imageLoader = PicassoImageLoader.getInstance();
		// Replaces the superclass initView entirely, using ShadeListContent instead of
		// ListPullContent.
		stateView = new ShadeListContent(this, inflater.getContext(), inflater);
		stateView.setStateListener(this);
		setContentView(stateView);
		if (getUserVisibleHint()) {
			stateView.load();
		}
	}

	private float touchX;
	private float touchY;
	private float touchDistance;
	private boolean needRefresh = false;
	/**
	 * Indicator height in pixels, written by ContentLayoutListener on the list's first layout.
	 */
	int headerHeight;

	@Override
	public void onContentAttached() {
		// ContentLayoutListener removes itself after the first global layout of the list.
		final ViewTreeObserver obs = refreshList.getViewTreeObserver();
		obs.addOnGlobalLayoutListener(new ContentLayoutListener(this));
	}

	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlogCardItem holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new BlogCardItem(getActivity());
			holder.setImageLoader(imageLoader);
			convertView = holder.getView();
		} else {
			holder = (BlogCardItem) convertView.getTag();
		}
		holder.setData(dataList.get(position));
		return convertView;
	}


	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		blogService.fetchRecommend(new BlogsRefreshCallBack(this));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With an empty list, since stays 0; otherwise it is the createTime of the last row, e.g.
		// with 20 rows it is the value at index 19.
		long since = 0;
		if (dataList.size() > 0) {
			since = dataList.get(dataList.size() - 1).getCreateTime();
		}
		blogService.fetchRecommendSince(since, new BlogsLoadMoreCallBack(this));
	}

	@Override
	public void loadData(LoadTask callback) {
		blogService.fetchRecommend(new BlogsStateCallBack(this, callback));
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("needRefresh", "" + needRefresh);
		// refreshList is null until the loading page builds its content; in that case the flag
		// stays set for a later resume.
		if (needRefresh && refreshList != null) {
			Log.e("RemommendFragment", "needRefresh");
			refresh();
			needRefresh = false;
		}
	}
}
