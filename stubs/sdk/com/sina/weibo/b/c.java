// Stand-in for Sina Weibo's invite API com.sina.weibo.b.c: a(uid, params, listener) sends an
// invitation and answers with it: the request's params plus to_uid and from_uid.
package com.sina.weibo.b;

import com.sina.weibo.sdk.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class c extends AbsOpenAPI {
    public c(a_2 token) {
        super(token);
    }

    /** invite. */
    public void a(final String uid, final JSONObject params, com.sina.weibo.sdk.net.d listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                JSONObject invite = new JSONObject(params == null ? "{}" : params.toString());
                invite.put("to_uid", uid);
                invite.put("from_uid", String.valueOf(tokenUid()));
                return invite;
            }
        });
    }
}
