// Stand-in for Sina Weibo's friendships API com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI:
// friends(uid, count, cursor, trimStatus, listener) is friendships/friends. On the stand-in Weibo
// every user follows every other, so the friends of uid are all other users signed in so far (see
// AbsOpenAPI), in uid order; cursor is the offset of the page, count its size. Reply: {"users":
// [user JSON...], "next_cursor": offset after the page or 0 at the end, "previous_cursor",
// "total_number"}.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipsAPI extends AbsOpenAPI {
    public FriendshipsAPI(Oauth2AccessToken token) {
        super(token);
    }

    /**
     * trimStatus is ignored here, while Weibo's friendships/friends uses trim_status to cut down
     * the status field of each returned user.
     */
    public void friends(final long uid, final int count, final int cursor, boolean trimStatus,
            RequestListener listener) {
        request(listener, new Reply() {
            @Override
            public JSONObject build() throws JSONException {
                List<Long> friends = users();
                friends.remove(Long.valueOf(uid));
                int from = Math.max(0, Math.min(cursor, friends.size()));
                int to = Math.min(friends.size(), from + Math.max(0, count));
                JSONArray page = new JSONArray();
                for (long friend : friends.subList(from, to)) {
                    page.put(user(friend));
                }
                JSONObject reply = new JSONObject();
                reply.put("users", page);
                reply.put("next_cursor", to < friends.size() ? to : 0);
                reply.put("previous_cursor", from);
                reply.put("total_number", friends.size());
                return reply;
            }
        });
    }
}
