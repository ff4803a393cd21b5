// Stand-in for Sina Weibo's logout API com.sina.weibo.b.d (LogoutAPI): a(listener) ends the
// session and answers {"result":"true"} (the app then clears its stored token).
package com.sina.weibo.b;

import com.sina.weibo.sdk.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class d extends AbsOpenAPI {
    public d(a_2 token) {
        super(token);
    }

    /** logout. */
    public void a(com.sina.weibo.sdk.net.d listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                return new JSONObject().put("result", "true");
            }
        });
    }
}
