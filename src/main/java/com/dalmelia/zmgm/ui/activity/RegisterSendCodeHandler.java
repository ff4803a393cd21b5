/*
 * Parses the reply to a send-code request. Success shows the server message or a fallback, sets
 * codeSendable to false and starts a new CountdownThread; failure shows a toast only for a
 * non-empty server message.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class RegisterSendCodeHandler extends JSONHandler<ResponseProtocol> {
	
	final RegisterActivity activity;
	
	RegisterSendCodeHandler (RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseProtocol response) {
		
		String msg = !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "发送成功";
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		// codeSendable is cleared before the countdown thread starts, so it is already false once
		// the thread runs.
		activity.codeSendable = false;
		activity.new CountdownThread().start();
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		if (! TextUtils.isEmpty(response.getMsg())) {
			Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
