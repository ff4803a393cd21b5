/*
 * Completes a Weibo authorization for ShareActivity. On success the token is saved with
 * WeiboSessionStore, and only then does shareToSinaWeibo run; failure, cancel and logout do
 * nothing.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;

class ShareSinaAuthListener implements WeiboAuth.WeiboAuthCallback {
	
	final ShareActivity activity;
	
	ShareSinaAuthListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
		WeiboSessionStore.saveToken(activity, token);
		activity.shareToSinaWeibo();
	}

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
