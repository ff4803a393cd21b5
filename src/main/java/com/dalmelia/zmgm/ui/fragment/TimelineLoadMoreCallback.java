/*
 * Appends the next page of a channel timeline to ChannelTimelineFragment's dataList. An empty page
 * shows a toast instead, and a null data list changes nothing. Success, failure and network error
 * all end the pull indicator.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class TimelineLoadMoreCallback extends CallBack {
    final ChannelTimelineFragment fragment;

    TimelineLoadMoreCallback(ChannelTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Assumes the response is a BlogsListProtocol.
        onLoadMoreSuccess((BlogsListProtocol) response);
    }

    @Override
    public void onNetError() {
        fragment.refreshList.onRefreshComplete();
    }


    public void onLoadMoreSuccess(BlogsListProtocol response){
        if (response.getData() != null) {
            if (response.getData().size() == 0) {
                Toast.makeText(fragment.getActivity(), "没有更多蜜语~", Toast.LENGTH_SHORT).show();
            } else {
                // Appended after the existing posts, so the list keeps its order and grows
                // downward.
                fragment.dataList.addAll(response.getData());
                fragment.dataAdapter.notifyDataSetChanged();
            }
        }
        fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol content) {
        fragment.refreshList.onRefreshComplete();
    }
}
