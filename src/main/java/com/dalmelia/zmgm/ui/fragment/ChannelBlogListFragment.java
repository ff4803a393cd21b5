/*
 * Shows one channel's posts in a pull-to-refresh list, with the channel id taken from the fragment
 * arguments under "channel_id". The first load and pull-down fetch the channel's first page, and
 * pull-up fetches the posts after the last loaded one. The callback objects write into the
 * inherited dataList and dataAdapter. Cards report deletions back through onBlogRemoved.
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

public class ChannelBlogListFragment extends PullListFragment<BlogInfo> implements BlogCardHolder.BlogChangeListener {

    private PicassoImageLoader imageLoader;
    private FeedRequest blogManager;
    private String channelId;

    @Override
    public void initView(LayoutInflater inflater) {
        imageLoader = PicassoImageLoader.getInstance();
        blogManager = FeedRequest.of(getActivity());
        FeedRepository.getInstance().clearBlogs();
        Bundle args = getArguments();
        // Requires an arguments Bundle; without one, args is null and this line throws.
        channelId = args.getString("channel_id");
        super.initView(inflater);
    }

    @Override
    public void onContentAttached() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogCardHolder holder;
        if (convertView == null) {
            holder = new BlogCardHolder(getActivity());
            holder.setImageLoader(imageLoader);
            convertView = holder.getView();
        } else {
            holder = (BlogCardHolder) convertView.getTag();
        }
        // The listener and data are rebound on every call because a recycled row may have shown
        // another post; an exception while binding is caught and the row is returned as it is.
        try {
            holder.setListener(this);
            holder.setData(dataList.get(position));
        } catch (Exception e) {

        }

        return convertView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        blogManager.fetchChannelFirst(channelId, new ChannelBlogsRefreshCallBack(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page starts after the last post's id; an empty list loads the first page.
        if (dataList.isEmpty()) {
            onPullDownToRefresh(refreshView);
            return;
        }
        BlogInfo blog = dataList.get(dataList.size() - 1);
        // With 20 posts loaded, the id of dataList.get(19) marks where the next page starts.
        blogManager.fetchChannelFrom(channelId, blog.getId(), new ChannelBlogsLoadMoreCallBack(this, refreshView));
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
        if (FeedRepository.getInstance().hasActiveUploads()) {
        }
        super.onResume();
    }

    @Override
    public void loadData(final LoadingPage.LoadTask callback) {
        // Same request as pull-down, but the callback also gets the LoadingPage task.
        blogManager.fetchChannelFirst(channelId, new BlogsLoadCallBack(this, callback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 16 reloads, and only once refreshList exists.
        if (requestCode == 16) {
            if (refreshList != null) {
                refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBlogRemoved(BlogInfo blog) {
        // remove(Object) drops the first element equal to blog, so BlogInfo.equals decides the
        // match; with no match the list stays the same.
        dataList.remove(blog);
        dataAdapter.notifyDataSetChanged();
    }

}
