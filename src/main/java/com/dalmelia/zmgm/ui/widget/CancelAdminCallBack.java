package com.dalmelia.zmgm.ui.widget;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

class CancelAdminCallBack extends CallBack {
	final UserMenuClickListener owner;

	CancelAdminCallBack(UserMenuClickListener owner) {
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
		Toast.makeText(owner.activity, "取消管理员成功", 0)
				.show();
		((UserInfoActivity) owner.activity)
				.setRole(0);
		
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(owner.activity, "取消管理员失败", 0).show();

	}
}
