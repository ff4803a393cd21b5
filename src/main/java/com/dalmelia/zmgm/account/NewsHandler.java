/*
 * Passes the whatsNew response unchanged to the caller's CallBack on success or failure; the
 * NewsChecker reference is stored but not read, so no markers are updated here.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class NewsHandler extends JSONHandler<ResponseProtocol> {
    final NewsChecker checker;
    final CallBack callback;

    NewsHandler(NewsChecker checker, CallBack callBack) {
        this.checker = checker;
        this.callback = callBack;
    }

    public void onSuccess(final ResponseProtocol protocol) {
        callback.onSuccess(protocol);
    }

    public void onFailture(ResponseProtocol protocol) {
        callback.onFailture(protocol);
    }
}
