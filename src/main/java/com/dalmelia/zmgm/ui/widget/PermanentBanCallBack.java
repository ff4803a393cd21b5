/*
 * Handles the server reply to a permanent ban sent from the user menu. On success it shows a toast
 * and sets the UserInfoActivity to banned forever. On failure it only shows a toast.
 */
package com.dalmelia.zmgm.ui.widget;

import android.widget.Toast;

import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

class PermanentBanCallBack extends CallBack {
	final UserMenuClickListener owner;

	PermanentBanCallBack(UserMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		// The result object is cast directly, so a value of any other type throws
		// ClassCastException.
		handleSuccess((ResponseProtocol) t);

	}

	/**
	 * The owning activity must be a UserInfoActivity, or the cast throws.
	 */
	public void handleSuccess(ResponseProtocol response) {
		Toast.makeText(owner.activity, "永久封号成功", Toast.LENGTH_SHORT)
				.show();
		((UserInfoActivity) owner.activity)
				.setBanned(UserInfo.BANNED_FOREVER);
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(owner.activity, "永久封号失败", Toast.LENGTH_SHORT).show();
	}
}
