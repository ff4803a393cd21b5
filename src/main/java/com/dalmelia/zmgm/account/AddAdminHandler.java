/*
 * Receives the parsed JSON reply to an AdminApi request and relays it unchanged to the caller's
 * CallBack, keeping no state of its own.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Passes both outcomes straight to callBack. The owner is only held here.
 */
class AddAdminHandler extends JSONHandler<ResponseProtocol> {

    final AdminApi owner;
    final CallBack callBack;

    AddAdminHandler(AdminApi owner, CallBack callBack) {
        this.owner = owner;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        callBack.onSuccess(response);
    }

    /**
     * The name must match JSONHandler's failure hook exactly, spelling included, or replies would
     * never reach it.
     */
    @Override
    public void onFailture(ResponseProtocol response) {
        callBack.onFailture(response);
    }
}
