package com.dalmelia.zmgm.ui.widget;

import android.widget.Toast;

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
		ResponseProtocol response=  (ResponseProtocol) t;
		handleSuccess(response);
	}

	/**
	 * The owning activity must be a UserInfoActivity, or the cast throws. Duration 0 is
	 * Toast.LENGTH_SHORT.
	 */
	public void handleSuccess(ResponseProtocol response) {
		Toast.makeText(owner.activity, "解封成功", 0).show();
		((UserInfoActivity) owner.activity)
				.setBanned(0);
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(owner.activity, "解封失败", 0).show();
	}
}
