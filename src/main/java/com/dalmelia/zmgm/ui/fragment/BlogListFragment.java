/*
 * Shows a user's blogs as cards in a pull-to-refresh list. loadData takes the user id from the
 * "user_id" argument, or from the current user when there are no arguments, and asks BlogListCache
 * for that user's blogs. BlogListLoadCallBack then fills dataList and reports the load state. A
 * pull down repeats the fetch with BlogListRefreshCallBack, which replaces the list. Each row is
 * drawn from BlogListCache by position rather than from dataList.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.BlogListCache;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;
import com.dalmelia.zmgm.ui.blogcard.BlogCardHolder;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.util.PicassoImageLoader;

public class BlogListFragment extends PullListFragment<BlogInfo> {

    /**
     * Set when the content is attached; getView hands it to every new card holder.
     */
    private PicassoImageLoader imageLoader;

    String userId;

    @Override
    public void onContentAttached() {
        // Assigned before the superclass's attach step, so the loader is ready before any card
        // holder is built.
        imageLoader = PicassoImageLoader.getInstance();
        super.onContentAttached();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        BlogListCache.getInstance().fetchBlogsByUserId(userId, new BlogListRefreshCallBack(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull up fetches nothing here; it only redraws the rows and ends the refresh indicator.
        dataAdapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogCardHolder holder = null;
        // A new holder is made only when there is no view to recycle; a recycled view's tag is
        // cast back to its holder.
        if (convertView == null) {
            holder = new BlogCardHolder(getActivity());
            holder.setImageLoader(imageLoader);
            holder.setMode(ShowPicActivity.MODE_DEFAULT);
            convertView = holder.getView();
        } else {
            holder = (BlogCardHolder) convertView.getTag();
        }
        BlogListCache cache = BlogListCache.getInstance();
        // The blog comes from the shared cache at the same position, not from this fragment's
        // dataList.
        BlogInfo blogInfo = cache.getBlog(position);
        holder.setData(blogInfo);
        return convertView;
    }

    @Override
    public void loadData(LoadingPage.LoadTask callback) {
        // With no arguments the fragment shows the current user's blogs.
        if (getArguments() == null) {
            userId = CurrentUserManager.getInstance().getUserInfo().getId();
        } else {
            userId = getArguments().getString("user_id");
        }
        // userId is kept in the field so that a later pull-down refresh fetches the same user.
        BlogListCache.getInstance().fetchBlogsByUserId(userId, new BlogListLoadCallBack(this, callback));
    }

}
