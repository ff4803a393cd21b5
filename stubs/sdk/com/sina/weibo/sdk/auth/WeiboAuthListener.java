// Stand-in for Sina Weibo's sign-in listener com.sina.weibo.sdk.auth.WeiboAuthListener.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onWeiboException(WeiboException exception);

    void onComplete(Bundle values);

    void onCancel();
}
