/*
 * Handles the reply to posting all stored push tokens at once by only logging success or failure;
 * no caller is notified.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.Logger;

class PushTokenAllHandler extends JSONHandler<ResponseProtocol> {
	final PushTokenManager manager;

	PushTokenAllHandler(PushTokenManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(ResponseProtocol data) {
		Logger.log("all update succ");
	}

	@Override
	public void onFailture(ResponseProtocol data) {
		Logger.log("all update fail");
	}
}
