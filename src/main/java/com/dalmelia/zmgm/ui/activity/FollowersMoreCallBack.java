package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class FollowersMoreCallBack extends CallBack{
	final FollowersActivity activity;
	final LoadingPage.LoadTask footer;
	
	FollowersMoreCallBack(final FollowersActivity activity,
			final LoadingPage.LoadTask onLoadMoreListenerImpl) {
		this.activity = activity;
		this.footer = onLoadMoreListenerImpl;
	}
	
	@Override
	public void onSuccess(Object o) {
		handleMoreFollowers((UsersProtocol)o);
	}

	/**
	 * Failure sets the footer to ERROR and runs it at once so the state shows.
	 */
	@Override
	public void onFailture(ResponseProtocol protocol) {
		footer.setState(LoadingPage.LoadState.ERROR);
		footer.runNow();
	}
	
	/**
	 * Appends the next page. The footer is set to SUCCEED whether or not any data came back.
	 */
	public void handleMoreFollowers(UsersProtocol followers) {
		if(followers.getData()!= null){
			activity.items.addAll(followers.getData());
		}
		footer.setState(LoadingPage.LoadState.SUCCEED);
		footer.runNow();
	}
}
