/*
 * Shows a feed of blog cards in a pull-to-refresh list, filled through FeedRequest along three
 * paths. loadData does the first load and reports to a LoadingPage task, pull-down replaces the
 * list, and pull-up appends entries after the last one shown. Each path hands FeedRequest a
 * callback (ReloadCallBack, RefreshCallBack, LoadMoreCallBack), which writes into the inherited
 * dataList and adapter and ends the refresh. Cards report removals back through onBlogRemoved. The
 * refreshing flag lets other code ask for a refresh that runs when the screen resumes.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.ui.blogcard.BlogCardHolder;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.util.PicassoImageLoader;

public class BlogUpdatesFragment extends PullListFragment<BlogInfo> implements BlogCardHolder.BlogChangeListener {
    
    private PicassoImageLoader imageLoader;
    private int indicatorHeight;
    private FeedRequest blogManager;
    private boolean refreshing = false;
    
    
    
    public BlogUpdatesFragment() {
    }

    
    @Override
    public void initView(LayoutInflater inflate){
        // Assigned before super.initView, so any fetch the parent starts during setup finds
        // blogManager set.
        blogManager = FeedRequest.of(getActivity());
        super.initView(inflate);
        
    }

    @Override
    public void onContentAttached() {
        // The cast holds only while the pull-to-refresh view sits in a RelativeLayout. The top
        // margin equals the pager indicator height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshList.getLayoutParams();
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.viewpager_indicator_heigh);
        params.setMargins(0, indicatorHeight, 0, 0);
        refreshList.setLayoutParams(params);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row's holder comes from its tag, so the cast assumes BlogCardHolder stores
        // itself as its view's tag.
        BlogCardHolder holder = null;
        if (convertView == null) {
            holder = new BlogCardHolder(getActivity());
            convertView = holder.getView();
        } else {
            holder = (BlogCardHolder) convertView.getTag();
        }
        // The listener and data are set on every bind, because a recycled holder may still point
        // at another row's blog.
        holder.setListener(this);
        holder.setData(dataList.get(position));
        return convertView;
    }
    

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // The last row's id is the cursor for the next page. For ids [a, b, c] it sends c, and for
        // an empty list it sends null.
        String maxId = null;
        if (dataList != null && !dataList.isEmpty()) {
            maxId = dataList.get(dataList.size()-1).getId();
        }
        blogManager.fetchInboxFrom(maxId,new LoadMoreCallBack(this));
    }


    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        blogManager.fetchInbox(new RefreshCallBack(this));
    }

    @Override
    public void loadData(LoadingPage.LoadTask listener) {
        Log.e("UpdatesFragment", "reload");
        blogManager.fetchInbox(new ReloadCallBack(this, listener));
    }

    @Override
    public void onBlogRemoved(BlogInfo data) {
        // Removal goes by equals. A blog not in the list removes nothing, but the adapter is still
        // told to redraw.
        dataList.remove(data);
        dataAdapter.notifyDataSetChanged();
    }
    
    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh flagged while the screen was away starts the list refreshing once on return, and
        // only if the list exists.
        if (refreshing) {
            if (listView != null) {
                refresh();
            }
            refreshing = false;
        }
    }
}
