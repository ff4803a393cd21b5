/*
 * On success it also toasts a fixed success message before finishing; on failure it only toasts,
 * leaving the activity open for another try.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Closes Register2Activity with RESULT_OK once registration succeeds.
 */
class Register2PhoneCallBack extends CallBack {
	
	final Register2Activity activity;

	Register2PhoneCallBack(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		// The cast assumes a LoginProtocol reply.
		onRegisterSuccess((LoginProtocol) obj);
	}
	
	public void onRegisterSuccess(LoginProtocol response) {
		// The result is set before finish() so the starting activity gets RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		// The server message is preferred; a null or empty one falls back to the retry text.
		String msg = !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "注册失败，请重试";
		// response must be non-null, since getMsg is called on it before any check.
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
