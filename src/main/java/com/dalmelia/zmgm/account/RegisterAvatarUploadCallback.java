/*
 * Receives the avatar upload outcome in the plain registration chain. On success it puts the first
 * uploaded URL into the shared params as header_url and advances to RegisterStep, which sends
 * those params. On failure it reports a generic "failed" error.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.upload.UpLoadCenter;

import java.util.ArrayList;

class RegisterAvatarUploadCallback implements UpLoadCenter.UpLoadCallBack {
    final RegisterAvatarUploadStep parentStep;

    RegisterAvatarUploadCallback(RegisterAvatarUploadStep parentStep) {
        this.parentStep = parentStep;
    }

    @Override
    public void onSuccess(ArrayList<String> images) {
        final String url = images.get(0);
        parentStep.params.put("header_url", url);
        parentStep.next();
    }

    @Override
    public void onProgress(int total, int uploaded) {

    }

    @Override
    public void onFailed() {
        parentStep.callBack.onFailture(LoginProtocol.createErrorResponse("failed"));
    }

}
