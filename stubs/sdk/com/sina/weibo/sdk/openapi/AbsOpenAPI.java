// Stand-in for the base of Sina Weibo's open APIs com.sina.weibo.sdk.openapi.AbsOpenAPI, and
// for the Weibo server they call: it keeps the stand-in Weibo's users (every uid signed in through
// the SSO stand-in in this process) and answers each request on the main thread: an error
// (WeiboException "invalid_access_token") when the caller's token is not a valid session, else the
// reply JSON the API built from the request.
// A user's JSON: id, idstr, screen_name, name ("微博用户" + uid tail), gender "f",
// profile_image_url and avatar_large (URLs made from the uid).
// Server side, for tests: join(uid) adds a user to the stand-in Weibo, as a sign-in does.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsOpenAPI {
    private static final TreeSet<Long> USERS = new TreeSet<Long>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Oauth2AccessToken token;

    protected AbsOpenAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    /** A uid signed in: it is now a user of the stand-in Weibo. */
    public static void join(long uid) {
        synchronized (USERS) {
            USERS.add(uid);
        }
    }

    protected static List<Long> users() {
        synchronized (USERS) {
            return new ArrayList<Long>(USERS);
        }
    }

    protected static JSONObject user(long uid) throws JSONException {
        // The name keeps the uid's last six digits, so uid 5001000001 gives "微博用户1". Gender and
        // picture URLs follow fixed patterns too, whereas Weibo's server returns each user's own
        // profile.
        String name = "微博用户" + (uid % 1000000L);
        JSONObject user = new JSONObject();
        user.put("id", uid);
        user.put("idstr", String.valueOf(uid));
        user.put("screen_name", name);
        user.put("name", name);
        user.put("gender", "f");
        user.put("profile_image_url", "http://tp1.sinaimg.example/" + uid + "/50/0/0");
        user.put("avatar_large", "http://tp1.sinaimg.example/" + uid + "/180/0/0");
        return user;
    }

    /** The signed-in uid of the token, or 0. */
    protected long tokenUid() {
        try {
            return Long.parseLong(token.getUid());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** The server's side of a request: builds the reply unless the token is no session. */
    protected void request(final RequestListener listener, final Reply reply) {
        final boolean valid = token != null && token.isSessionValid();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    listener.onWeiboException(new WeiboException("invalid_access_token"));
                    return;
                }
                String json;
                try {
                    json = reply.build().toString();
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.toString()));
                    return;
                }
                listener.onComplete(json);
            }
        });
    }

    protected interface Reply {
        JSONObject build() throws JSONException;
    }
}
