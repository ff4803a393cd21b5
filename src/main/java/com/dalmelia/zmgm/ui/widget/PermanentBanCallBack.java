package com.dalmelia.zmgm.ui.widget;

import android.widget.Toast;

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
		ResponseProtocol response=  (ResponseProtocol) t;
		handleSuccess(response);

	}

	/**
	 * The owning activity must be a UserInfoActivity, or the cast throws. A duration of 0 is
	 * Toast.LENGTH_SHORT.
	 */
	public void handleSuccess(ResponseProtocol response) {
		Toast.makeText(owner.activity, "永久封号成功", 0)
				.show();
		((UserInfoActivity) owner.activity)
				.setBanned(2);
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(owner.activity, "永久封号失败", 0).show();
	}
}
