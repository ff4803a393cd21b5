/*
 * Handles the result of a Weibo login. Success saves the access token through WeiboSessionStore
 * and shows a toast. Failure and cancellation both show the same failure toast and log an error.
 */
package com.dalmelia.zmgm.social;

import android.content.Context;
import android.widget.Toast;

import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;
import com.dalmelia.zmgm.util.Logger;

public class LoginListener implements WeiboAuth.WeiboAuthCallback {
    private Context context;

    public LoginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken) {
        WeiboSessionStore.saveToken(context, accessToken);
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String errorCode) {
        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
        Logger.error("登录新浪微博失败 错误码:" + errorCode);
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
        // Cancellation logs a fixed label in place of an error code, since none is passed in.
        Logger.error("登录新浪微博失败 错误码: onLoginErrorGender");
    }

    /**
     * Logout needs no action in this listener.
     */
    @Override
    public void onLogout() {
    }
}
