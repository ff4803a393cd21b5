/*
 * Receives the outcome of Weibo authorization for InviteWeiboFriendsActivity. A successful login
 * starts the friends load through OpenFriendsManager, with a SinaFriendsCallBack that reuses this
 * listener's loader. Failure, cancel and logout each put the load task into the error state and
 * run it.
 */
package com.dalmelia.zmgm.ui.activity;

import android.util.Log;

import com.dalmelia.zmgm.account.OpenFriendsManager;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class SinaLoginListener implements WeiboAuth.WeiboAuthCallback {
    final InviteWeiboFriendsActivity activity;
    final LoadingPage.LoadTask loader;

    SinaLoginListener(InviteWeiboFriendsActivity activity, LoadingPage.LoadTask loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken t) {
        Log.e("SinaOpenApi", "onLoginSuccess");
        // The token argument is not used here. The manager receives only the activity and the
        // callback.
        OpenFriendsManager.getInstance().loadFriendsWithCallback(activity,new SinaFriendsCallBack(this));
    }

    @Override
    public void onFailure(String t) {
        Log.e("SinaOpenApi", "onLoginFailture");
        // Each non-success outcome uses the same pair as success, a setState followed by runNow,
        // but with ERROR.
        loader.setState(LoadingPage.LoadState.ERROR);
        loader.runNow();
    }

    @Override
    public void onCancel() {
        Log.e("SinaOpenApi", "onLoginErrorGender");
        loader.setState(LoadingPage.LoadState.ERROR);
        loader.runNow();
    }

    @Override
    public void onLogout() {
        Log.e("SinaOpenApi", "onFailture");
        loader.setState(LoadingPage.LoadState.ERROR);
        loader.runNow();
    }
}
