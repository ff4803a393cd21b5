package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Passes success and failure replies to the given callback unchanged.
 */
class ForwardingHandler2 extends JSONHandler<ResponseProtocol> {
	final AdminApi task;

	final CallBack callBack;

	ForwardingHandler2(AdminApi task, CallBack callBack) {
		super();
		this.task = task;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseProtocol data) {
		callBack.onSuccess(data);
	}

	@Override
	public void onFailture(ResponseProtocol data) {
		callBack.onFailture(data);
	}
}
