/*
 * Relays the outcome of a JSON request made for AdminApi straight to the supplied CallBack,
 * passing success and failure responses through unchanged; owner is stored but never read here.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class AccountHandler extends JSONHandler<ResponseProtocol> {
    final AdminApi owner;
    final CallBack callback;

    AccountHandler(AdminApi owner, CallBack callBack) {
        this.owner = owner;
        this.callback = callBack;
    }

    @Override
    public void onSuccess(final ResponseProtocol protocol) {
        callback.onSuccess(protocol);
    }

    public void onFailture(ResponseProtocol protocol) {
        callback.onFailture(protocol);
    }
}
