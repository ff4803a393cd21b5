// Stand-in for Sina Weibo's user model com.sina.weibo.b.b.w (User): static a(json) parses a user
// JSON (null if it is not one); fields d name, j profile_image_url, n gender ("m"/"f").
package com.sina.weibo.b.b;

import org.json.JSONException;
import org.json.JSONObject;

public class w {
    public String d;
    public String j;
    public String n;

    /** parse. */
    public static w a(String json) {
        try {
            JSONObject object = new JSONObject(json);
            w user = new w();
            user.d = object.optString("name", object.optString("screen_name", ""));
            user.j = object.optString("profile_image_url", "");
            user.n = object.optString("gender", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
