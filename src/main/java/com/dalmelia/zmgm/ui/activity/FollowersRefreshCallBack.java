/*
 * Pull-to-refresh callback for FollowersActivity: a successful reply replaces the activity's items
 * and notifies its adapter, and both outcomes end the pullList refresh.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class FollowersRefreshCallBack extends CallBack {
	final FollowersActivity activity;
	
	FollowersRefreshCallBack(FollowersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object o) {
		// The cast assumes a UsersProtocol reply.
		handleFollowers((UsersProtocol)o);
	}

	public void handleFollowers(UsersProtocol followers) {
		// Null data keeps the old list. Non-null data, even an empty list, replaces it.
		if(followers.getData()!= null){
			activity.items.clear();
			if(followers.getData().size()>0){
				activity.items.addAll(followers.getData());
			}
			// Runs only when the list changed; with null data the adapter is left alone.
			activity.adapter.notifyDataSetChanged();
		}
		// The refresh indicator is stopped on success and on failure.
		activity.pullList.onRefreshComplete();
	}
	
	@Override
	public void onFailture(ResponseProtocol protocol) {
		activity.pullList.onRefreshComplete();
	}
}
