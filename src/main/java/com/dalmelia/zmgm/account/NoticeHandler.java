/*
 * Forwards notice-fetch results straight to a caller's CallBack, covering success, failure and
 * network errors.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.NoticeProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class NoticeHandler extends JSONHandler<NoticeProtocol> {
	final NoticeManager manager;

	final CallBack callBack;

	NoticeHandler(NoticeManager manager, CallBack callBack) {
		super();
		this.manager = manager;
		this.callBack = callBack;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseProtocol data) {
		handleNoticeResponse((NoticeProtocol) data);
	}

	public void handleNoticeResponse(final NoticeProtocol data) {
		callBack.onSuccess(data);
	}

	@Override
	public void onFailture(ResponseProtocol data) {
		callBack.onFailture(data);
	}

	@Override
	public void onNetError() {
		callBack.onNetError();
		// The callback hears of the network error before the JSONHandler base runs its own
		// handling.
		super.onNetError();
	}
}
