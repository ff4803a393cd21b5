/*
 * A stateless JSON reply handler for an AdminApi request. It holds the owner alongside the
 * caller's callback.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Passes success and failure replies to the given callback unchanged.
 */
class RemoveAdminHandler extends JSONHandler<ResponseProtocol> {
	final AdminApi owner;

	final CallBack callBack;

	RemoveAdminHandler(AdminApi owner, CallBack callBack) {
		// Runs JSONHandler's no-argument constructor before the fields are set.
		super();
		this.owner = owner;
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
