/*
 * Listener for one invitation. It reports every finished request, success or error, to the shared
 * CountManager with null data, so the manager gets one count for each invitation sent.
 */
package com.dalmelia.zmgm.open.sina;

import com.dalmelia.zmgm.http.upload.UpLoadCenter;

class WeiboInviteUploadHandler implements com.sina.weibo.sdk.net.RequestListener {
    final WeiboAuth outer;
    final UpLoadCenter.CountManager manager;

    WeiboInviteUploadHandler(WeiboAuth outer, UpLoadCenter.CountManager countManager){
        this.outer = outer;
        this.manager = countManager;
    }

    @Override
    public void onComplete(String response) {
        manager.count(null);
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException weiboException) {
        manager.count(null);
        weiboException.printStackTrace();
    }
}
