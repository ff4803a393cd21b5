package com.dalmelia.zmgm.open.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.http.upload.UpLoadCenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博登录服务
 */
public class WeiboAuth {

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * Scope
     */
    private static final String SCOPE = ""
    + "email,direct_messages_read,direct_messages_write,"
    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
    + "follow_app_official_microblog,invitation_write,follow_app_official_microblog ";

    private static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    /**
     * This state is static and shared by all instances, so the last login overwrites the callback,
     * token and SSO handler.
     */
    private static WeiboAuthListener authListener;
    private static com.sina.weibo.sdk.auth.WeiboAuth sWeiboAuth = null;
    private static com.sina.weibo.sdk.auth.sso.SsoHandler sSsoHandler;
    static com.sina.weibo.sdk.auth.Oauth2AccessToken sAccessToken;
    static WeiboAuthCallback sCallback;
    private com.sina.weibo.sdk.net.RequestListener requestListener = new WeiboUserInfoHandler(this);
    Context activity;

    public WeiboAuth(Context activity){
        this.activity = activity;
    }

    /**
     * Requires a saved session: the value stored under "uid" is parsed as a Long, so an empty
     * value throws NumberFormatException.
     */
    public static void fetchFriends(Context context,final WeiboFriendsCallback callback,int count,int cursor){
        com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI fdAPI = new com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI(WeiboSessionStore.readToken(context));
        fdAPI.friends(Long.valueOf(WeiboSessionStore.readToken(context).getUid()), count, cursor, false, new WeiboFriendsHandler(callback));
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static boolean isLoggedIn(Context context){
        com.sina.weibo.sdk.auth.Oauth2AccessToken token = WeiboSessionStore.readToken(context);
        return token.isSessionValid();
    }

    public void login(WeiboAuthCallback callback){
        // The callback is kept statically so the separate response handlers can report to it.
        sCallback = callback;
        sAccessToken = WeiboSessionStore.readToken(activity);
        if (sAccessToken.isSessionValid()){
            sCallback.onSuccess(sAccessToken);
        } else {
            // A saved session that is no longer valid is dropped before authorising again.
            WeiboSessionStore.clearToken(activity);
            authListener = new WeiboAuthListener();
            sWeiboAuth = new com.sina.weibo.sdk.auth.WeiboAuth(activity,APP_KEY,REDIRECT_URL,SCOPE);
            // The SSO result arrives only if the activity forwards onActivityResult to this
            // instance.
            sSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler((Activity) activity,sWeiboAuth);
            sSsoHandler.authorize(authListener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Before login starts SSO, sSsoHandler is null and results are ignored.
        if (sSsoHandler != null){
            sSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void shareGame(){
        JSONObject params = new JSONObject();
        try {
            params.put("text", "这个游戏太好玩了，加入一起玩吧");
            params.put("url", "http://app.sina.com.cn/appdetail.php?appID=770915");
            params.put("invite_logo", "http://hubimage.com2us.com/hubweb/contents/123_499.jpg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Long.parseLong(sAccessToken.getUid());
    }

    public void logout(){
        com.sina.weibo.sdk.openapi.LogoutAPI api = new com.sina.weibo.sdk.openapi.LogoutAPI(WeiboSessionStore.readToken(activity));
        try {
            // The follow handler clears the stored session when the result is "true".
            api.logout(new WeiboFollowHandler(this));
        } catch (Exception e){
        }
    }

    private void fetchUserInfo(com.sina.weibo.sdk.auth.Oauth2AccessToken token){
        com.sina.weibo.sdk.openapi.UsersAPI api = new com.sina.weibo.sdk.openapi.UsersAPI(sAccessToken);
        // The uid from sAccessToken must be numeric, or parseLong throws.
        api.show(Long.parseLong(sAccessToken.getUid()), requestListener);
    }

    public void refreshSession(){
        // The stored token is loaded only when none is held in memory.
        if (sAccessToken == null) {
            sAccessToken = WeiboSessionStore.readToken(activity);
        }
        com.sina.weibo.sdk.openapi.LogoutAPI api = new com.sina.weibo.sdk.openapi.LogoutAPI(sAccessToken);
        api.logout(new WeiboInviteHandler(this));
    }

    public void inviteFriends(List<OpenFriends> friends,Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", "邀请你加入最美闺蜜");
            params.put("url", "http://app.sina.com.cn/appdetail.php?appID=770915");
            params.put("invite_logo", "http://hubimage.com2us.com/hubweb/contents/123_499.jpg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One request is sent per friend, and each response counts once whether it succeeds or
        // fails. An empty list sends nothing.
        UpLoadCenter.CountManager countManager = new UpLoadCenter.CountManager(new WeiboUploadCallback(this,context),friends.size());
        for (int i = 0; i < friends.size(); i++) {
            com.sina.weibo.sdk.openapi.InviteAPI api = new com.sina.weibo.sdk.openapi.InviteAPI(WeiboSessionStore.readToken(context));
            api.sendInvitation(friends.get(i).getId(), params, new WeiboInviteUploadHandler(this,countManager));
        }
    }

    /**
     * A completed authorisation only fetches the user info. Saving the token and reporting success
     * happen in WeiboUserInfoHandler.
     */
    class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener{

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException weiboException) {
            Log.d("SinaAuth","onWeiboException");
        }

        @Override
        public void onComplete(Bundle bundle) {
            Log.d("SinaAuth","onComplete");
            sAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
            if (sAccessToken.isSessionValid()) {
                Log.d("SinaAuth","onSucc");
                fetchUserInfo(sAccessToken);
            } else {
                Log.d("SinaAuth","onFailture");
                // The "code" extra may be absent, in which case onFailure receives null.
                String code = bundle.getString("code");
                sCallback.onFailure(code);
            }
        }

        @Override
        public void onCancel() {
            Log.d("SinaAuth","onCancel");
            sCallback.onLogout();
        }
    }

    public interface WeiboAuthCallback {
        public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken token);

        public void onFailure(String code);

        public void onCancel();

        public void onLogout();
    }

    public interface WeiboFriendsCallback{
        public void onFriends(List<OpenFriends> friends);
        public void onFailure();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

}
