/*
 * Listener for a Weibo request made by WeiboAuth. It reads the result field of the reply and, when
 * that is true, clears the token that WeiboSessionStore keeps for the outer WeiboAuth's activity.
 */
package com.dalmelia.zmgm.open.sina;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLogoutHandler implements com.sina.weibo.sdk.net.RequestListener{
    final WeiboAuth outer;

    WeiboLogoutHandler(WeiboAuth outer){
        this.outer = outer;
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException weiboException) {
    }

    @Override
    public void onComplete(String response) {
        // An empty response, a result other than "true" (any case) and an error all leave the
        // stored session untouched.
        if (!TextUtils.isEmpty(response)) {
            JSONObject obj;
            try {
                obj = new JSONObject(response);
                // getString throws JSONException when result is absent, which lands in the catch
                // below.
                String result = obj.getString("result");
                if ("true".equalsIgnoreCase(result)){
                    WeiboSessionStore.clearToken(outer.activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
