/*
 * Handles the reply to saving profile settings. Success shows a toast and finishes
 * UserInfoSettingActivity; failure shows the server message or, if that is empty, a retry prompt,
 * and leaves the screen open.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UserInfoSaveCallBack extends CallBack {

	final UserInfoSettingActivity activity;
	
	UserInfoSaveCallBack(UserInfoSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object obj) {
		onSaveSuccess((UserProtocol) obj);
	}

	public void onSaveSuccess(UserProtocol response) {
		Toast.makeText(activity, "修改成功！", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		String msg = !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "修改失败请重试！";
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
