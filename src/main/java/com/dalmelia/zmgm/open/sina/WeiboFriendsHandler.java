/*
 * Turns a Weibo friends reply into OpenFriends. It reads the "users" array, builds one entry per
 * user from name, id, gender and profile image URL, and passes the list to the callback. A Weibo
 * exception is printed and reported through onFailure.
 */
package com.dalmelia.zmgm.open.sina;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.domain.OpenFriends;

import java.util.ArrayList;
import java.util.List;

final class WeiboFriendsHandler implements com.sina.weibo.sdk.net.RequestListener {
    final WeiboAuth.WeiboFriendsCallback callback;

    WeiboFriendsHandler(final WeiboAuth.WeiboFriendsCallback callback){
        this.callback = callback;
    }

    @Override
    public void onComplete(String response) {
        // Precondition: the reply is a JSON object that contains a "users" array.
        JSONArray users = JSONObject.parseObject(response).getJSONArray("users");
        List<OpenFriends> result = new ArrayList<OpenFriends>();
        for (int i = 0;i < users.size();i++){
            JSONObject user = users.getJSONObject(i);
            result.add(new OpenFriends(user.getString("name")
                    ,user.getString("id")
                    ,user.getString("gender")
                    ,user.getString("profile_image_url")));
        }
        this.callback.onFriends(result);
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException weiboException) {
        weiboException.printStackTrace();
        callback.onFailure();
    }
}
