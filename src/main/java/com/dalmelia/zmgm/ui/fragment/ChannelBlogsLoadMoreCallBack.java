/*
 * Handles the answer to a load-more request in a channel's blog list. A page with rows is appended
 * to the fragment's dataList and the adapter redrawn, and an empty page shows a toast. Every
 * outcome ends the pull animation so the list can be pulled again.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Pull-up result for ChannelBlogListFragment. New blogs are appended to the fragment's list;
 * existing rows are not cleared.
 */
class ChannelBlogsLoadMoreCallBack extends CallBack {

    final ChannelBlogListFragment fragment;

    /**
     * The pull view that started this request; only onNetError uses it.
     */
    final PullToRefreshBase refreshView;

    ChannelBlogsLoadMoreCallBack(ChannelBlogListFragment fragment, PullToRefreshBase refreshView) {
        super();
        this.fragment = fragment;
        this.refreshView = refreshView;
    }

    @Override
    public void onSuccess(Object object) {
        // Throws ClassCastException if the success payload is not a BlogsListProtocol.
        handleBlogs((BlogsListProtocol) object);
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onNetError() {
        // A network error goes to the pull view passed in. A server failure goes to the fragment's
        // refreshList instead.
        refreshView.onRefreshComplete();
    }

    public void handleBlogs(BlogsListProtocol protocol) {
        // A null data list skips both the toast and the append. refreshList.onRefreshComplete() below still runs
        // on every success.
        if (null != protocol.getData()) {
            if (protocol.getData().size() == 0) {
                // An empty page leaves dataList and the adapter untouched and only shows the
                // toast.
                Toast.makeText(fragment.getActivity(), "\u6ca1\u6709\u66f4\u591a\u871c\u8bed~", Toast.LENGTH_SHORT).show();
            } else {
                // Appending keeps existing rows, e.g. 20 rows plus a 10-row page gives 30.
                // notifyDataSetChanged then makes the adapter redraw with them.
                fragment.dataList.addAll(protocol.getData());
                fragment.dataAdapter.notifyDataSetChanged();
            }
        }
        fragment.refreshList.onRefreshComplete();
    }
}
