/*
 * Handles the result of sending a code from FoundPassWordActivity: success records the phone
 * number, shows the server message or a default toast and starts the countdown thread, while
 * failure only shows the server message if one exists.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class SendCodeCallBack extends JSONHandler<ResponseProtocol> {
	final FoundPassWordActivity activity;
	final String phone;

	SendCodeCallBack(FoundPassWordActivity passWordActivity, final String phone) {
		this.activity = passWordActivity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(ResponseProtocol protocol) {
		// Stored only after the send succeeds, so a failed request leaves the previous number in
		// place.
		activity.phoneNumber = phone;
		String tips;
		if(!TextUtils.isEmpty(protocol.getMsg())){
			tips = protocol.getMsg();
		}
		else{
			tips = "发送成功";
		}
		Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
		// Cleared just before the new countdown thread starts.
		activity.countdownFinished = false;
		activity.new CountdownThread().start();
	}

	@Override
	public void onFailture(ResponseProtocol protocol) {
		if (!TextUtils.isEmpty(protocol.getMsg())) {
			Toast.makeText(activity, protocol.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
