/*
 * Handles the reply to a pull-down refresh of the blog list. On success it replaces dataList with
 * the fresh page and redraws the list. The refresh indicator is ended in every case: with data,
 * with null data, or on failure.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/*package*/ class BlogListRefreshCallBack extends CallBack {
    final BlogListFragment fragment;

    BlogListRefreshCallBack(BlogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object protocol) {
        onBlogsLoaded((BlogsListProtocol) protocol);
    }

    public void onBlogsLoaded(BlogsListProtocol protocol) {
        if (protocol.getData() != null) {
            if (protocol.getData().size() < Constants.PAGE_SIZE) {
                fragment.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // Cleared before adding, so a refresh replaces the list; the first load appends
            // instead.
            fragment.dataList.clear();
            fragment.dataList.addAll(protocol.getData());
            fragment.dataAdapter.notifyDataSetChanged();
        }
        // Runs even when data is null, so the pull indicator never stays open.
        fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        if (!TextUtils.isEmpty(rp.getMsg())) {
            Toast.makeText(fragment.getActivity(), rp.getMsg(), Toast.LENGTH_SHORT).show();
        }
        fragment.refreshList.onRefreshComplete();
    }
}
