/*
 * Reports ChannelTimelineFragment's first load to a LoadingPage task: SUCCEED after any reply,
 * ERROR when the reply is a failure, and NET_ERROR when the network fails. Each path sets the
 * state before runNow, so the task runs with the new state.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class TimelineStatusCallback extends CallBack {
    final ChannelTimelineFragment fragment;
    final LoadingPage.LoadTask callback;

    TimelineStatusCallback(ChannelTimelineFragment fragment, LoadingPage.LoadTask callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        // Assumes the response is a BlogsListProtocol.
        onStatusSuccess((BlogsListProtocol) response);
    }

    @Override
    public void onFailture(ResponseProtocol content) {
        callback.setState(LoadingPage.LoadState.ERROR);
        callback.runNow();
    }

    @Override
    public void onNetError() {
        callback.setState(LoadingPage.LoadState.NET_ERROR);
        callback.runNow();
    }

    public void onStatusSuccess(BlogsListProtocol response){
        // Data is appended only when the status is "ok" and a data list came. Otherwise SUCCEED is
        // still reported, with the list unchanged.
        if ("ok".equals(response.getStatus()) && response.getData() != null) {
            // Appends without clearing, so posts already in dataList stay ahead of this page.
            fragment.dataList.addAll(response.getData());
        }
        callback.setState(LoadingPage.LoadState.SUCCEED);
        callback.runNow();
    }

}
