// Stand-in for Sina Weibo's users API com.sina.weibo.b.f (UsersAPI): a(uid, listener) is
// users/show, answered with that user's JSON (see AbsOpenAPI).
package com.sina.weibo.b;

import com.sina.weibo.sdk.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class f extends AbsOpenAPI {
    public f(a_2 token) {
        super(token);
    }

    /** show. */
    public void a(final long uid, com.sina.weibo.sdk.net.d listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                return user(uid);
            }
        });
    }
}
