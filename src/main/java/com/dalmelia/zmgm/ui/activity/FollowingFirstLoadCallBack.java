/*
 * Callback for the first page of FollowingActivity's list. Every outcome sets a LoadState on the
 * shared LoadTask and calls runNow, so the loading page always leaves its loading state: SUCCEED
 * after data is appended, ERROR on server failure and NET_ERROR on network failure.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class FollowingFirstLoadCallBack extends CallBack{
	final FollowingActivity activity;
	final LoadingPage.LoadTask loadTask;
	
	FollowingFirstLoadCallBack(final FollowingActivity activity,
			final LoadingPage.LoadTask loadTask) {
		this.activity = activity;
		this.loadTask = loadTask;
	}
	
	@Override
	public void onSuccess(Object o) {
		handleFirstPage((UsersProtocol)o);
	}

	@Override
	public void onFailture(ResponseProtocol protocol) {
		loadTask.setState(LoadingPage.LoadState.ERROR);
		loadTask.runNow();
	}
	
	/**
	 * Network errors set NET_ERROR, while server failures set ERROR, so the loading page can show
	 * which one happened.
	 */
	@Override
	public void onNetError() {
		loadTask.setState(LoadingPage.LoadState.NET_ERROR);
		loadTask.runNow();
	}
	
	/**
	 * Appends the first page. The loading page is set to SUCCEED even when no data came back.
	 */
	public void handleFirstPage(UsersProtocol followings) {
		if(followings.getData()!= null){
			// Appends rather than replaces, so items are expected to start empty.
			activity.items.addAll(followings.getData());
		}
		loadTask.setState(LoadingPage.LoadState.SUCCEED);
		loadTask.runNow();
	}
}
