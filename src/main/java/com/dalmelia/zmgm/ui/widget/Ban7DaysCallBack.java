/*
 * Handles the server reply to a seven-day ban sent from the user menu. On success it shows a short
 * toast and marks the UserInfoActivity as banned for seven days. On failure it only shows a toast.
 */
package com.dalmelia.zmgm.ui.widget;

import android.widget.Toast;

import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

class Ban7DaysCallBack extends CallBack {
	final UserMenuClickListener owner;

	Ban7DaysCallBack(UserMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		// The result object is cast directly, so any value that is not a ResponseProtocol throws
		// ClassCastException here.
		handleSuccess((ResponseProtocol) t);

	}

	/**
	 * The owning activity must be a UserInfoActivity, or the cast throws.
	 */
	public void handleSuccess(ResponseProtocol response) {
		Toast.makeText(owner.activity, "封号7天成功", Toast.LENGTH_SHORT)
				.show();
		((UserInfoActivity) owner.activity)
				.setBanned(UserInfo.BANNED_7DAYS);
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(owner.activity, "封号7天失败", Toast.LENGTH_SHORT).show();
	}
}
