/*
 * Relays a server reply, success or failure, unchanged to the caller's callback, with no
 * processing of its own.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class ForwardingHandler extends JSONHandler<ResponseProtocol> {
    final CallBack callback;
    final AdminApi owner;

    ForwardingHandler(AdminApi owner, CallBack callBack) {
        this.owner = owner;
        this.callback = callBack;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        // There is no null check, so a callback must be supplied.
        callback.onSuccess(responseProtocol);
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        callback.onFailture(responseProtocol);
    }
}
