/*
 * Maps the Weibo authorization result onto the login chain. A token moves the chain to its next
 * task. Failure, cancel and logout each end the chain with an error response whose code is a
 * LoginError constant name.
 */
package com.dalmelia.zmgm.account;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.open.sina.WeiboAuth;

class SinaAuthListener implements WeiboAuth.WeiboAuthCallback {
    final SinaAuthTask task;

    SinaAuthListener(SinaAuthTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        task.next(token);
    }

    @Override
    public void onFailure(String s) {
        // The SDK's message text s is dropped; only the sinaFailed code reaches the caller.
        task.callback.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.sinaFailed.name()));
    }

    @Override
    public void onCancel() {
        // Cancel reports the sinaErrorGender code and logout reports sinaCancle, so callers
        // matching on codes see exactly this pairing.
        task.callback.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.sinaErrorGender.name()));
    }

    @Override
    public void onLogout() {
        task.callback.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.sinaCancle.name()));
    }
}
