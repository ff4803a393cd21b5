/*
 * Ties a registration reply to Register2Activity: success sets the result, toasts and finishes,
 * while failure only toasts and leaves the screen open.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Same outcome handling as Register2PhoneCallBack: RESULT_OK and close on success, a toast on
 * failure.
 */
class Register2PlatformCallBack extends CallBack {
	
	final Register2Activity activity;

	Register2PlatformCallBack(Register2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object obj) {
		// The cast assumes a LoginProtocol reply; a different type throws before any result is
		// set.
		onRegisterComplete((LoginProtocol) obj);
		
	}
	
	public void onRegisterComplete(LoginProtocol response) {
		// The result must precede finish() to reach the caller.
		activity.setResult(Activity.RESULT_OK);
		Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		// A null or empty server message falls back to the retry text.
		String msg = !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "注册失败，请重试";
		// A short toast on the activity, which stays open so the user can retry.
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
