/*
 * Entry point for account actions: login through QQ, Sina, Weixin or phone number, registration,
 * user checks and captcha requests. Each platform login builds a TaskChain of four steps that
 * share one callBack, and each step hands its results to the next as arguments. The QQ chain
 * authorizes with QQ, fetches the profile and then asks the server to log in. The Weixin chain
 * does the same and ends with a check that turns an unknown account into a registration request.
 * Registration chains can prepend an upload-token step and an avatar step, which add header_url to
 * the same RequestParams that the final request sends.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.open.TencentAuth;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.util.TaskChain;

public class LoginManager {


    /**
     * Created on the first getInstance call and reused afterwards; the chain steps reach shared
     * login state through it.
     */
    private static LoginManager instance;
    /**
     * Consulted by onActivityResult; while it is null, activity results are not dispatched to
     * Sina.
     */
    WeiboAuth sinaHelper;
    /**
     * Written by QqLoginListener only when the QQ response carries a non-empty value, so an empty
     * value leaves the one from an earlier login in place.
     */
    String openId;
    String accessToken;

    private LoginManager() {

    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Every step gets the same callBack so that any step can end the flow with onFailture; onStart
     * is called only after the chain has been started.
     */
    public void loginWithQq(Activity activity, CallBack<LoginProtocol> callBack) {
        TaskChain chain = new TaskChain();
        chain.add(new QqLoginStep(this, activity, callBack));
        chain.add(new QqUserInfoStep(this, activity, callBack));
        chain.add(new QqLoginRequest(this, callBack));
        chain.add(new QqRegisterHandler(this, callBack));
        chain.start();
        callBack.onStart();
    }

    public void loginWithSina(Activity activity, CallBack<LoginProtocol> callBack) {
        TaskChain chain = new TaskChain();
        chain.add(new SinaAuthTask(this, activity, callBack));
        chain.add(new SinaUserInfoFetcher(this, callBack));
        chain.add(new SinaLoginRequest(this, callBack));
        chain.add(new SinaRegisterHandler(this, callBack));
        chain.start();
        callBack.onStart();
    }

    public void loginWithWeixin(Activity activity, CallBack<LoginProtocol> callBack) {
        TaskChain chain = new TaskChain();
        // Both Weixin platform steps get this same UMSocialService instance; only the server
        // request step and the register check receive callBack.
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        chain.add(new WeixinAuthTask(this, service, activity));
        chain.add(new WeixinLoginStep(this, service, activity));
        chain.add(new WeixinLoginRequest(this, callBack));
        chain.add(new WeixinRegisterCheck(this, callBack));
        chain.start();
        callBack.onStart();
    }

    /**
     * A single request with no chain and no onStart call; LoginResponseHandler handles the answer.
     */
    public void loginWithPhone(String phoneNumber, String password, CallBack<LoginProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("phonenum", phoneNumber);
        params.put("password", password);
        GMClient.getInstance().post(
                Constants.UserAgreement.ApiHosts.getApiHost() + "/users/login/",
                params,
                new LoginResponseHandler(this, callBack)
        );
    }

    /**
     * With a non-empty avatarPath, the chain first fetches an upload token and uploads the avatar,
     * and the avatar URL is put into params as header_url. With a null path, the chain has one
     * step and sends params as given.
     */
    public void registerPlatform(RequestParams params, String avatarPath, CallBack<LoginProtocol> callBack) {
        TaskChain chain = new TaskChain();
        if (!TextUtils.isEmpty(avatarPath)) {
            chain.add(new LoginUploadTokenStep(this, callBack));
            chain.add(new LoginAvatarUploadStep(this, avatarPath, params, callBack));
        }
        chain.add(new RegisterPlatformStep(this, params, callBack));
        chain.start();
    }

    /**
     * Same shape as registerPlatform, but it uses the plain registration steps, which send to
     * /users/register.
     */
    public void register(RequestParams params, String avatarPath, CallBack<LoginProtocol> callBack) {
        TaskChain chain = new TaskChain();
        if (!TextUtils.isEmpty(avatarPath)) {
            chain.add(new RegisterUploadTokenStep(this, callBack));
            chain.add(new RegisterAvatarUploadStep(this, avatarPath, params, callBack));
        }
        chain.add(new RegisterStep(this, params, callBack));
        chain.start();
    }


    /**
     * A GET with the caller's params; CheckHandler relays the answer unchanged.
     */
    public void checkUser(RequestParams params, CallBack<ResponseProtocol> callBack) {
        GMClient.getInstance().get(
                Constants.UserAgreement.ApiHosts.getApiHost() + "/users/check",
                params,
                new CheckHandler(this, callBack)
        );
    }

    /**
     * A POST with the caller's params; CaptchaHandler relays the answer unchanged.
     */
    public void requestCaptcha(RequestParams params, CallBack<ResponseProtocol> callBack) {
        GMClient.getInstance().post(
                Constants.UserAgreement.ApiHosts.getApiHost() + "/users/registerCaptcha",
                params,
                new CaptchaHandler(this, callBack)
        );
    }


    /**
     * Used as failure messages through name(); for example, a cancelled QQ login reports
     * qqCancle.name().
     */
    public enum LoginError {
        qqFailed, qqCancle, qqError, sinaFailed, sinaCancle, sinaErrorGender, sinaError;
    }

    /**
     * Forwards a result to Sina when sinaHelper is set, then always to TencentAuth.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatchSinaResult(requestCode, resultCode, data);
        dispatchQqResult(requestCode, resultCode, data);
    }


    /**
     * After this call, onActivityResult no longer forwards to Sina until sinaHelper is set again.
     */
    public void releaseSinaHelper() {
        sinaHelper = null;
    }

    private void dispatchSinaResult(int requestCode, int resultCode, Intent data) {
        if (sinaHelper == null) {
            return;
        }
        sinaHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For callers holding their own helper: a null helper is ignored, and sinaHelper is not
     * consulted.
     */
    public void forwardSinaResult(WeiboAuth authHelper, int requestCode, int resultCode, Intent data) {
        if (authHelper == null) {
            return;
        }
        authHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void dispatchQqResult(int requestCode, int resultCode, Intent data) {
        TencentAuth.onActivityResult(requestCode, resultCode, data);
    }
}
