/*
 * Listener for a Weibo share request from InviteWeiboFriendsActivity. A completed request shows a
 * success toast whatever the response text, and an exception produces no feedback.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

class SinaShareListener implements com.sina.weibo.sdk.net.RequestListener {
    final InviteWeiboFriendsActivity activity;

    SinaShareListener(InviteWeiboFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
    }
}
