// Stand-in for Sina Weibo's API reply listener com.sina.weibo.sdk.net.RequestListener:
// onComplete(String) gets the reply JSON, onWeiboException(exception) an error.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException exception);
}
