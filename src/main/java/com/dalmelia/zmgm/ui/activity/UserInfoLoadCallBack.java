/*
 * Shows a loaded user profile on UserInfoActivity and passes the same data to userInfoListener
 * when one is set; a failed load finishes the activity.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UserInfoLoadCallBack extends CallBack {
	
	final UserInfoActivity activity;
	
	UserInfoLoadCallBack(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		onUserLoaded((UserProtocol) obj);
	}

	public void onUserLoaded(UserProtocol response) {
		activity.showUserInfo(response.getData());
		// userInfoListener may be unset, so it is called only when present.
		if (activity.userInfoListener != null) {
			activity.userInfoListener.onUserInfoLoaded(response.getData());
		}
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		activity.finish();
	}
}
