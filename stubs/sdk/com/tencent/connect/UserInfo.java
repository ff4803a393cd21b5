// Stand-in for Tencent QQ Connect's user info API com.tencent.connect.UserInfo (get_user_info).
// getUserInfo answers on the main thread with the profile of the token's identity: nickname made
// from the openid, gender "女", avatar URLs (figureurl_qq_1/2) made from app id and openid.
// Without a logged-in token it answers onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = token == null ? null : token.getOpenId();
        final String appId = token == null ? null : token.getAppId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null) {
                    listener.onError(new UiError(100030, "not logged in", null));
                    return;
                }
                String avatar = "http://q.qlogo.example/qqapp/" + appId + "/" + openId + "/";
                JSONObject reply = new JSONObject();
                try {
                    reply.put("ret", 0);
                    reply.put("msg", "");
                    reply.put("nickname", "QQ用户" + openId.substring(0, 6));
                    reply.put("gender", "女");
                    reply.put("figureurl_qq_1", avatar + "40");
                    reply.put("figureurl_qq_2", avatar + "100");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(reply);
            }
        });
    }
}
