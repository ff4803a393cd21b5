/*
 * Handles the page fetched by BlogUpdatesFragment's pull-up. onSuccess expects a BlogsListProtocol
 * and casts to it.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Appends the next page to the owner's list. Success, network error and failure all end with onRefreshComplete()
 * on the list.
 */
class LoadMoreCallBack extends CallBack {

    final BlogUpdatesFragment owner;
    
    LoadMoreCallBack(BlogUpdatesFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object protocol) {
        handleResult((BlogsListProtocol) protocol);
    }

    @Override
    public void onNetError() {
        owner.refreshList.onRefreshComplete();
    }
    
    /**
     * New rows go after the existing ones, and entries the server repeats are not filtered out. A
     * null payload adds nothing. The adapter may not exist yet, so it is only notified when
     * present.
     */
    public void handleResult(BlogsListProtocol protocol) {
        if (protocol.getData() != null) {
            if (protocol.getData() != null) {
                owner.dataList.addAll(protocol.getData());
                if (owner.dataAdapter != null) {
                    owner.dataAdapter.notifyDataSetChanged();
                }
            }
        }
        owner.refreshList.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // A toast shows only when the server sent a message; the refresh spinner is stopped either
        // way.
        if (!TextUtils.isEmpty(protocol.getMsg())) {
            Toast.makeText(owner.getActivity(), protocol.getMsg(), Toast.LENGTH_SHORT).show();
        }
        owner.refreshList.onRefreshComplete();
    }
}
