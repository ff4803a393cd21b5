/*
 * Handles the reply to a single push-token post by logging the outcome with the numeric type and,
 * whether it succeeded or failed, resetting the manager's currentTokenType to null.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.Logger;

class PushTokenHandler extends JSONHandler<ResponseProtocol> {
	final PushTokenManager manager;

	final int tokenType;

	PushTokenHandler(PushTokenManager manager, int tokenType) {
		this.manager = manager;
		this.tokenType = tokenType;
	}

	@Override
	public void onSuccess(ResponseProtocol data) {
		Logger.log(tokenType + " update succ");
		manager.currentTokenType = null;
	}

	@Override
	public void onFailture(ResponseProtocol data) {
		Logger.log(tokenType + " update fail");
		manager.currentTokenType = null;
	}
}
