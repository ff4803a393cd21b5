/*
 * Lists blog cards on a screen titled "我的参与". bindContent asks CurrentUserManager to load the blog
 * list, using a BlogsListCallBack tied to the loading task. getView renders each entry of the
 * inherited items list through a BlogCardHolder. Both pull gestures end the refresh at once
 * without loading anything.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.ui.blogcard.BlogCardHolder;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.util.PicassoImageLoader;

/**
 * 我的参与
 */
public class DynamicActivity extends PullListBaseActivity<BlogsListProtocol.BlogInList> {

	private PicassoImageLoader imageLoader;

	@Override
	protected void initLayout() {
		super.initLayout();
		FeedRequest.of(this);
		imageLoader = PicassoImageLoader.getInstance();
	}

	@Override
	protected void initViews() {
		super.initViews();

	}

	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController controller = getActionBarController();
		controller.setBarBackground(R.color.bg_common);
		controller.showBarVisible();
		controller.setTitleText("我的参与");
		super.initActionBar();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlogCardHolder holder;

		if (convertView == null) {
			holder = new BlogCardHolder(this);
			holder.setImageLoader(imageLoader);
			convertView = holder.getView();
		} else {

			// Reuse assumes the view returned by getView carries its BlogCardHolder as its tag.
			holder = (BlogCardHolder) convertView.getTag();
		}
		// setData runs for new and recycled rows alike, so every row shows the item at its own
		// position.
		holder.setData(items.get(position));

		return convertView;
	}

	@Override
	public void bindContent(LoadingPage.LoadTask task) {
		BlogsListCallBack callback = new BlogsListCallBack(this, task);
		CurrentUserManager.getInstance().loadBlogsList(callback);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Completing at once stops the refresh indicator; items is not reloaded here.
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}
}
