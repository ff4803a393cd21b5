/*
 * Handles the server reply to lifting a ban. On success it shows a toast and sets the
 * UserInfoActivity back to unbanned. On failure it only shows a toast.
 */
package com.dalmelia.zmgm.ui.widget;

import android.widget.Toast;

import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

class UnbanCallBack extends CallBack {
	final UserMenuClickListener owner;

	UnbanCallBack(UserMenuClickListener owner) {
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
		Toast.makeText(owner.activity, "解封成功", Toast.LENGTH_SHORT).show();
		((UserInfoActivity) owner.activity)
				.setBanned(UserInfo.UNBANNED);
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(owner.activity, "解封失败", Toast.LENGTH_SHORT).show();
	}
}
