/*
 * Applies a login refresh result to the current user manager and then relays it to a CallBack. On
 * success it stores the returned login data before notifying, on failure it clears the session
 * before notifying, and finish is forwarded as well.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class LoginRefreshHandler extends JSONHandler<LoginProtocol> {
	final CurrentUserManager userManager;

	final CallBack callBack;

	LoginRefreshHandler(CurrentUserManager userManager, CallBack callBack) {
		super();
		this.userManager = userManager;
		this.callBack = callBack;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseProtocol response) {
		handleLoginResponse((LoginProtocol) response);
	}

	public void handleLoginResponse(final LoginProtocol response) {
		// The session is updated before the callback runs, so the caller already sees the
		// refreshed user.
		userManager.handleLogin(response.getData());
		callBack.onSuccess(response);
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		userManager.clearSession();
		callBack.onFailture(response);
	}

	@Override
	public void onFinish() {
		callBack.onFinish();
		super.onFinish();
	}
}
