/*
 * Receives the platform user profile and continues the chain with open id, nickname and head image
 * url, followed by the first value this task was run with, which LoginCheckTask reads as the
 * token.
 */
package com.dalmelia.zmgm.account;

import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class UserDataListener implements SocializeListeners.UMDataListener {

    final WeixinUserDataTask task;
    final Object[] args;

    UserDataListener(WeixinUserDataTask task, Object[] params) {
        this.task = task;
        this.args = params;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> map) {
        // Only status 200 with a non-null map continues the chain; anything else is just logged,
        // and the chain stops.
        if (status == 200 && map != null) {
            StringBuilder sb = new StringBuilder();
            for (String key : map.keySet()) {
                // Every key and value is first written to the error log, one pair per line.
                sb.append(key + "=" + map.get(key).toString() + "\r\n");
            }
            Log.e("sb", sb.toString());
            String open_id = map.get("openid").toString();
            String nickname = map.get("nickname").toString();
            String url = map.get("headimgurl").toString();

            task.next(open_id, nickname, url, args[0]);
        } else {
            Log.d("TestData", "发生错误：" + status);
        }
    }
}
