// Stand-in for Sina Weibo's users API com.sina.weibo.sdk.openapi.UsersAPI: show(uid, listener) is
// users/show, answered with that user's JSON (see AbsOpenAPI).
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI extends AbsOpenAPI {
    public UsersAPI(Oauth2AccessToken token) {
        super(token);
    }

    public void show(final long uid, RequestListener listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                return user(uid);
            }
        });
    }
}
