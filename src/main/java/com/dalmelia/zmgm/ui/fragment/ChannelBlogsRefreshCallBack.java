/*
 * Handles the answer to a pull-down refresh of a channel's blog list. A non-null page replaces the
 * fragment's dataList and the adapter is told to redraw.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Pull-down result for ChannelBlogListFragment, replacing the list with the channel's first page.
 */
class ChannelBlogsRefreshCallBack extends CallBack {

    final ChannelBlogListFragment fragment;

    ChannelBlogsRefreshCallBack(ChannelBlogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Throws ClassCastException if the payload is not a BlogsListProtocol.
        onRefreshSuccess((BlogsListProtocol) response);
    }

    @Override
    public void onNetError() {
        fragment.refreshList.onRefreshComplete();
    }


    /**
     * Null data leaves the list unchanged. Empty data clears it. Success, failure and network
     * error all call onRefreshComplete.
     */
    public void onRefreshSuccess(BlogsListProtocol response) {
        if (response.getData() != null) {
            // Clearing before adding drops rows from earlier pages, e.g. 30 loaded rows and a
            // 10-row reply leave 10.
            fragment.dataList.clear();
            if (response.getData().size() > 0) {
                fragment.dataList.addAll(response.getData());
            }
            // This runs even for an empty page, so the adapter stops showing the cleared rows.
            fragment.dataAdapter.notifyDataSetChanged();
        }
        fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol content) {
        fragment.refreshList.onRefreshComplete();
    }
}
