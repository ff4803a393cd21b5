/*
 * Finishes a Weibo authorization begun on the add-friends screen. It stores the token with
 * WeiboSessionStore before starting the held intent, so the session is already saved when the next
 * screen starts.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;

import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;

class AddFriendsSinaAuthListener implements WeiboAuth.WeiboAuthCallback {
	
	final AddFriendsActivity activity;
	final Intent intent;
	
	AddFriendsSinaAuthListener(AddFriendsActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
		WeiboSessionStore.saveToken(activity, token);
		activity.startActivity(intent);
	}
	
	/**
	 * Failure, cancel and logout all leave the intent unstarted.
	 */
	@Override
	public void onFailure(String message) {
		
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onLogout() {
		
	}
}
