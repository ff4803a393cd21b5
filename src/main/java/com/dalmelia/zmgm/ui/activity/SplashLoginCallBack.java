/*
 * Handles the splash screen's login reply: success shows a welcome toast, failure shows a toast
 * only for status "expire", and onFinish schedules the main screen after 500 without checking the
 * outcome.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class SplashLoginCallBack extends CallBack {
	
	final SplashActivity activity;

	SplashLoginCallBack(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		onLoginSuccess((LoginProtocol) obj);
	}

	public void onLoginSuccess(LoginProtocol response) {
		Toast.makeText(activity, "亲爱哒，欢迎回来~", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		if ("expire".equals(response.getStatus())) {
			Toast.makeText(activity, "登录信息超时啦", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		activity.scheduleMainScreen(500L);
	}
}
