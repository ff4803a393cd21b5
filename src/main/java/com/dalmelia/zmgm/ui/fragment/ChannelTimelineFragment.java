/*
 * Shows one channel's posts as a pull-to-refresh timeline, with the channel id read from the
 * "channel_id" argument. The first load and pull-down go through the shared FeedRepository's
 * loadHotChannelFeeds, while pull-up asks FeedRequest for the page after the last post.
 * TimelineStatusCallback, TimelineRefreshCallback and TimelineLoadMoreCallback write into the
 * inherited dataList, dataAdapter and refreshList, which are the state this class shares with
 * them.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.FeedRepository;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.ui.blogcard.BlogCardHolder;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.util.PicassoImageLoader;

public class ChannelTimelineFragment extends PullListFragment<BlogInfo> implements BlogCardHolder.BlogChangeListener {

	private PicassoImageLoader imageLoader;
	private FeedRequest blogManager;
	private String channelId;

	@Override
    public void initView(LayoutInflater inflater) {
		imageLoader = PicassoImageLoader.getInstance();
		blogManager = FeedRequest.of(getActivity());

		Bundle args = getArguments();
		// The fragment must be created with an arguments Bundle, or args is null and this call
		// throws.
		channelId = args.getString("channel_id");
        FeedRepository.getInstance().clearBlogs();
		super.initView(inflater);
	}

	@Override
	public void onContentAttached() {
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogCardHolder holder;
        // A recycled view with no tag gets a new holder, since casting a null tag would leave
        // holder null.
        if (convertView == null || convertView.getTag() == null) {
            holder = new BlogCardHolder(getActivity());
            holder.setImageLoader(imageLoader);
            convertView = holder.getView();
        } else {
            holder = (BlogCardHolder) convertView.getTag();
        }
        holder.setData(dataList.get(position));
        holder.setListener(this);
        return convertView;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		FeedRepository.getInstance().loadHotChannelFeeds(channelId, new TimelineRefreshCallback(this));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is keyed by the last post's create time and order number; an empty list
        // loads the first page.
        if (dataList.isEmpty()) {
            onPullDownToRefresh(refreshView);
            return;
        }
        BlogInfo blog = dataList.get(dataList.size() - 1);
        blogManager.fetchChannelPage(channelId, blog.getCreateTime(), blog.getOrderNum(), new TimelineLoadMoreCallback(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}


	@Override
    public void loadData(final LoadingPage.LoadTask callback) {
        // Unlike pull-down, TimelineStatusCallback appends the page and reports SUCCEED, ERROR or
        // NET_ERROR to the LoadingPage task.
        FeedRepository.getInstance().loadHotChannelFeeds(channelId,new TimelineStatusCallback(this,callback));
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 16 reloads the list once refreshList exists; every result still reaches
		// super.
		if (requestCode == 16) {
			if(refreshList!= null) {
				refresh();
			}
		}
        super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBlogRemoved(BlogInfo blog) {
		// Matched by BlogInfo.equals through List.remove(Object); only the first equal post is
		// removed.
		dataList.remove(blog);
		dataAdapter.notifyDataSetChanged();
	}
}
