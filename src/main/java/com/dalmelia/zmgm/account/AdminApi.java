/*
 * Wraps the admin and user-moderation endpoints. Each method builds request parameters from a user
 * id and sends them through the shared GMClient to a path under the configured API host. It passes
 * the caller's callback inside a handler object that receives the response. Ban and silence share
 * postUserAction and differ only in the type value they send.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

public class AdminApi {
    private AdminApi() {
    }

    /**
     * Built when the class loads, so every caller shares one object; the private constructor
     * blocks other instances.
     */
    public static final AdminApi instance = new AdminApi();

    public static AdminApi getInstance() {
        return instance;
    }

    public void addAdmin(String userId, CallBack<ResponseProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/admin/normal", params, new AddAdminHandler(this, callBack));
    }

    public void addSuperAdmin(String userId, CallBack<ResponseProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/admin/supper", params, new ForwardingHandler(this, callBack));
    }

    public void removeAdmin(String userId, CallBack<ResponseProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // This request carries the user id in the query string of the DELETE URL itself.
        GMClient.getInstance().delete(Constants.UserAgreement.ApiHosts.getApiHost() + "/admin?user_id=" + userId, new RemoveAdminHandler(this, callBack));
    }

    public void banUser(String userId, CallBack<ResponseProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // type selects the kind of ban: banUser sends BANNED_FOREVER and silenceUser sends
        // BANNED_7DAYS, both to the same endpoint.
        params.put("type", UserInfo.BANNED_FOREVER);
        postUserAction(params, callBack);
    }

    public void silenceUser(String userId, CallBack<ResponseProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("type", UserInfo.BANNED_7DAYS);
        postUserAction(params, callBack);
    }

    /**
     * Callers must already have put user_id and type into params, because this method adds nothing
     * before posting.
     */
    public void postUserAction(RequestParams params, CallBack<ResponseProtocol> callBack) {
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/banUser", params, new AccountHandler(this, callBack));
    }

    public void unbanUser(String userId, CallBack<ResponseProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/unbanUser", params, new UnbanHandler(this, callBack));
    }
}
