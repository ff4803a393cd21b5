// Stand-in for Sina Weibo's invite API com.sina.weibo.sdk.openapi.InviteAPI: sendInvitation(uid,
// params, listener) sends an invitation and answers with it: the request's params plus to_uid and
// from_uid.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteAPI extends AbsOpenAPI {
    public InviteAPI(Oauth2AccessToken token) {
        super(token);
    }

    public void sendInvitation(final String uid, final JSONObject params, RequestListener listener) {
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
