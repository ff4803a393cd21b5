/*
 * Handles the server reply to removing a user's admin role. On success it shows a toast and sets
 * the UserInfoActivity role to 0. On failure it only shows a toast.
 */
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
		handleSuccess((ResponseProtocol) t);

	}

	/**
	 * The owning activity must be a UserInfoActivity, or the cast throws.
	 */
	public void handleSuccess(ResponseProtocol response) {
		// After the toast the role goes to 0. The sibling callbacks set 1 after making an admin
		// and 2 after making a super admin.
		Toast.makeText(owner.activity, "取消管理员成功", Toast.LENGTH_SHORT)
				.show();
		((UserInfoActivity) owner.activity)
				.setRole(0);
		
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(owner.activity, "取消管理员失败", Toast.LENGTH_SHORT).show();

	}
}
