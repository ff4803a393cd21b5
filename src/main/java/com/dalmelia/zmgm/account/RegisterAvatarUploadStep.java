/*
 * Uploads the avatar chosen for plain registration with the token from the previous chain step,
 * after broadcasting the start-of-load action. It keeps the RequestParams shared with RegisterStep
 * so that its callback can add header_url before the registration request goes out.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.upload.UpLoadCenter;
import com.dalmelia.zmgm.util.TaskChain;
import com.dalmelia.zmgm.util.ToastUtil;

class RegisterAvatarUploadStep extends TaskChain.ChainTask {
    final LoginManager loginManager;
    final String avatarPath;
    final RequestParams params;
    final CallBack callBack;

    RegisterAvatarUploadStep(LoginManager loginManager, String avatarPath, RequestParams params, CallBack callBack) {
        this.loginManager = loginManager;
        this.avatarPath = avatarPath;
        this.params = params;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        // The single argument passed on by RegisterUploadTokenHandler.
        final String token = (String) objects[0];
        ToastUtil.sendBroadcast(Constants.ACTION_START_LOAD);
        UpLoadCenter.startUploadMission(token, avatarPath, new RegisterAvatarUploadCallback(this));
    }

}
