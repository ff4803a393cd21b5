// Stand-in for Sina Weibo's user model com.sina.weibo.sdk.openapi.models.User: static parse(json)
// parses a user JSON (null if it is not one); gender is "m" or "f".
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String name;
    public String profile_image_url;
    public String gender;

    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.name = object.optString("name", object.optString("screen_name", ""));
            user.profile_image_url = object.optString("profile_image_url", "");
            user.gender = object.optString("gender", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
