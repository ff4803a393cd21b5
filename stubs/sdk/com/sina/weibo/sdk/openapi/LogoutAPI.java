// Stand-in for Sina Weibo's logout API com.sina.weibo.sdk.openapi.LogoutAPI: logout(listener) ends
// the session and answers {"result":"true"} (the app then clears its stored token).
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutAPI extends AbsOpenAPI {
    public LogoutAPI(Oauth2AccessToken token) {
        super(token);
    }

    public void logout(RequestListener listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                // No token is revoked here, so later requests with the same token still succeed,
                // unlike the SDK's call to Weibo's revokeoauth2.
                return new JSONObject().put("result", "true");
            }
        });
    }
}
