/*
 * Pull-to-refresh callback for FollowingActivity: success swaps in the returned list and notifies
 * the adapter, while success, server failure and network failure all end the pullList refresh.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class FollowingRefreshCallBack extends CallBack {
	final FollowingActivity activity;
	
	FollowingRefreshCallBack(FollowingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object o) {
		// The cast assumes a UsersProtocol reply.
		handleFollowing((UsersProtocol)o);
	}

	@Override
	public void onFailture(ResponseProtocol protocol) {
		activity.pullList.onRefreshComplete();
	}
	
	/**
	 * Network errors also stop the refresh indicator, so it never stays spinning.
	 */
	@Override
	public void onNetError() {
		activity.pullList.onRefreshComplete();
	}

	public void handleFollowing(UsersProtocol followings) {
		// Null data keeps the old list. Non-null data, even an empty list, replaces it.
		if(followings.getData()!= null){
			activity.items.clear();
			// An empty list skips addAll but still clears, so the screen shows no entries.
			if(followings.getData().size()>0){
				activity.items.addAll(followings.getData());
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.pullList.onRefreshComplete();
	}
}
