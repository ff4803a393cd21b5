package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

class SinaShareListener implements com.sina.weibo.sdk.net.d {
    final InviteWeiboFriendsActivity activity;

    SinaShareListener(InviteWeiboFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        // Shows the toast for any response; its content is not checked.
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void a(com.sina.weibo.sdk.c.c e) {
    }
}
