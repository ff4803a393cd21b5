/*
 * Reacts to the open-platform login for the friend list. A successful login asks
 * OpenFriendsManager to load the friends, and SinaUserInfoCallBack finishes the load task.
 * Failure, logout and cancel each set ERROR and call runNow.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.util.Log;

import com.dalmelia.zmgm.account.OpenFriendsManager;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.ui.activity.BaseActivity;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

/*package*/ class SinaLoginListener implements WeiboAuth.WeiboAuthCallback {
    final SinaFriendsListAdapter fragment;
    final LoadingPage.LoadTask callback;

    SinaLoginListener(SinaFriendsListAdapter fragment, LoadingPage.LoadTask callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
        Log.e("SinaOpenApi", "onLoginSuccess");
        // The host activity is cast to BaseActivity, so any other host type throws
        // ClassCastException here.
        OpenFriendsManager.getInstance().loadFriendsWithCallback((BaseActivity) fragment.getActivity(),
                new SinaUserInfoCallBack(this));
    }

    @Override
    public void onFailure(String msg) {
        Log.e("SinaOpenApi", "onLoginFailture");
        // The failure message is not used; only the state is set.
        callback.setState(LoadingPage.LoadState.ERROR);
        callback.runNow();
    }

    @Override
    public void onLogout() {
        Log.e("SinaOpenApi", "onFailture");
        callback.setState(LoadingPage.LoadState.ERROR);
        callback.runNow();
    }

    @Override
    public void onCancel() {
        Log.e("SinaOpenApi", "onLoginErrorGender");
        callback.setState(LoadingPage.LoadState.ERROR);
        callback.runNow();
    }
}
