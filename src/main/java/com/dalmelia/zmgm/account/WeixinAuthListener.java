/*
 * Reports each stage of WeChat authorization with a short toast on the task's activity. Only
 * completion moves the login chain on, passing the access token to the next task. Error and cancel
 * show their toast and then stop, with nothing else notified.
 */
package com.dalmelia.zmgm.account;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
    final WeixinAuthTask task;

    WeixinAuthListener(WeixinAuthTask task) {
        this.task = task;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(task.activity, "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        // The chain does not advance and no callback runs, so the login just ends here.
        Toast.makeText(task.activity, "授权出错", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        Toast.makeText(task.activity, "授权完成", Toast.LENGTH_SHORT).show();
        // Bundle.getString returns null when the key is absent, and next then receives null.
        String accessToken = bundle.getString("access_token");
        task.next(accessToken);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // As with an error, only the toast is shown and the chain stops.
        Toast.makeText(task.activity, "授权取消", Toast.LENGTH_SHORT).show();

    }
}
