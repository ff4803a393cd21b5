/*
 * Listener for a Weibo request made by WeiboAuth that ends the local session when the server
 * answers with a true result. It clears the token stored for the outer activity and then notifies
 * the static WeiboAuth callback.
 */
package com.dalmelia.zmgm.open.sina;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboSessionRefreshHandler implements com.sina.weibo.sdk.net.RequestListener {
    final WeiboAuth outer;
    WeiboSessionRefreshHandler(WeiboAuth outer){
        this.outer = outer;
    }
    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException weiboException) {
        weiboException.printStackTrace();
    }
    @Override
    public void onComplete(String response) {
        // Only a "true" result, in any case, clears the stored session and reports onCancel.
        // Errors and bad JSON are only logged.
        if (!TextUtils.isEmpty(response)) {
            JSONObject obj;
            try {
                obj = new JSONObject(response);
                String result = obj.getString("result");
                if ("true".equalsIgnoreCase(result)){
                    WeiboSessionStore.clearToken(outer.activity);
                    // Runs after clearToken, so the callback already finds the stored token gone.
                    WeiboAuth.sCallback.onCancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
