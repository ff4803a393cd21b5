/*
 * Callback for the first page of the followers list. It fills FollowersActivity's items, then
 * moves the shared LoadTask to SUCCEED or ERROR and calls runNow so the loading page applies that
 * state.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class FollowersFirstLoadCallBack extends CallBack{
	final FollowersActivity activity;
	final LoadingPage.LoadTask loadTask;
	
	FollowersFirstLoadCallBack(final FollowersActivity activity,
			final LoadingPage.LoadTask loadTask) {
		this.activity = activity;
		this.loadTask = loadTask;
	}
	
	@Override
	public void onSuccess(Object o) {
		// Assumes the reply is a UsersProtocol; any other type fails the cast.
		handleFirstPage((UsersProtocol)o);
	}

	/**
	 * Failure sets the loading page to ERROR and runs it at once so the state shows.
	 */
	@Override
	public void onFailture(ResponseProtocol protocol) {
		loadTask.setState(LoadingPage.LoadState.ERROR);
		loadTask.runNow();
	}
	
	/**
	 * Appends the first page. The loading page is set to SUCCEED whether or not any data came
	 * back.
	 */
	public void handleFirstPage(UsersProtocol followers) {
		if(followers.getData()!= null){
			// Appends without clearing, so running this twice duplicates the entries.
			activity.items.addAll(followers.getData());
		}
		loadTask.setState(LoadingPage.LoadState.SUCCEED);
		loadTask.runNow();
	}
}
