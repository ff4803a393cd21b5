package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class FollowingMoreCallBack extends CallBack{
	final FollowingActivity activity;
	final LoadingPage.LoadTask footer;
	
	FollowingMoreCallBack(final FollowingActivity activity,
			final LoadingPage.LoadTask onLoadMoreListenerImpl) {
		this.activity = activity;
		this.footer = onLoadMoreListenerImpl;
	}
	
	@Override
	public void onSuccess(Object o) {
		handleMoreFollowing((UsersProtocol)o);
	}

	@Override
	public void onFailture(ResponseProtocol protocol) {
		footer.setState(LoadingPage.LoadState.ERROR);
		footer.runNow();
	}
	
	/**
	 * Network errors set NET_ERROR, while server failures set ERROR, so the footer can show which
	 * one happened.
	 */
	@Override
	public void onNetError() {
		footer.setState(LoadingPage.LoadState.NET_ERROR);
		footer.runNow();
	}
	
	/**
	 * Appends the next page. The footer is set to SUCCEED even when no data came back.
	 */
	public void handleMoreFollowing(UsersProtocol followers) {
		if(followers.getData()!= null){
			activity.items.addAll(followers.getData());
		}
		footer.setState(LoadingPage.LoadState.SUCCEED);
		footer.runNow();
	}
}
