/*
 * Receives the stages of a social-platform authorization for a WeixinShareTask and shows a short
 * toast on the task's activity for each stage. Only completion moves the chain forward: the
 * access_token from the result bundle goes to task.next, while error and cancel end the flow after
 * their toast.
 */
package com.dalmelia.zmgm.account;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 获取关键数据的回掉
 */
class AuthListener implements SocializeListeners.UMAuthListener {
    final WeixinShareTask task;

    AuthListener(WeixinShareTask task) {
        this.task = task;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(task.activity, "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(task.activity, "授权错误", Toast.LENGTH_SHORT).show();
        Log.e("platform.getReqCode();", platform.getReqCode() + "");
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        Toast.makeText(task.activity, "授权完成", Toast.LENGTH_SHORT).show();
        // Bundle.getString returns null for a missing key, and that null is still forwarded to the
        // task.
        String token = value.getString("access_token");
        //获取相关授权信息
        Log.e("platform.getReqCode();", platform.getReqCode() + "");
        task.next(token);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(task.activity, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
