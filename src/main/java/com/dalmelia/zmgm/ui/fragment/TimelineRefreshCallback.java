/*
 * Handles ChannelTimelineFragment's pull-down reload by replacing its dataList with the first page
 * from the server. A failed reply or a network error leaves the list as it was.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class TimelineRefreshCallback extends CallBack{

    final ChannelTimelineFragment fragment;

    TimelineRefreshCallback(ChannelTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Assumes the response is a BlogsListProtocol.
        onRefreshSuccess((BlogsListProtocol) response);
    }

    /**
     * Null data leaves the list untouched. Empty data clears it. onRefreshComplete runs in every
     * path so the pull indicator stops.
     */
    public void onRefreshSuccess(BlogsListProtocol response){
        if (response.getData() != null) {
            // Cleared before adding, so a reload replaces the old posts instead of stacking them.
            fragment.dataList.clear();
            if (response.getData().size() > 0) {
                fragment.dataList.addAll(response.getData());
            }
            fragment.dataAdapter.notifyDataSetChanged();
        }
        fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol content) {
       fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onNetError() {
        // Ending the refresh here too keeps the pull indicator from spinning after a dropped
        // connection.
        fragment.refreshList.onRefreshComplete();
    }

}
