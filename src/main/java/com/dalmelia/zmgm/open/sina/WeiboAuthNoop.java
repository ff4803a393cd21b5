/*
 * Login callback whose four methods do nothing; WBShareActivity uses it to start a Weibo login
 * without reacting to the result.
 */
package com.dalmelia.zmgm.open.sina;

class WeiboAuthNoop implements WeiboAuth.WeiboAuthCallback {
    final WBShareActivity activity;

    WeiboAuthNoop(WBShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
        //NOOP
    }

    @Override
    public void onFailure(String code) {
        //NOOP
    }

    @Override
    public void onCancel() {
        //NOOP
    }

    @Override
    public void onLogout() {
        //NOOP
    }
}
