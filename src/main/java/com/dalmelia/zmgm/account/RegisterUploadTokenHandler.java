/*
 * Handles the upload-token response in the plain registration chain. On success it reads the token
 * field of the fastjson data object, which is null if absent, and passes it to the avatar step. On
 * failure it reports a generic "failed" error and not the server's response.
 */
package com.dalmelia.zmgm.account;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class RegisterUploadTokenHandler extends JSONHandler<ResponseProtocol> {
    final RegisterUploadTokenStep parentStep;

    RegisterUploadTokenHandler(RegisterUploadTokenStep parentStep) {
        this.parentStep = parentStep;
    }

    @Override
    public void onSuccess(ResponseProtocol data) {
        final JSONObject obj = (JSONObject) data.getData();
        final String token = obj.getString("token");
        parentStep.next(token);
    }

    @Override
    public void onFailture(ResponseProtocol data) {
        parentStep.callBack.onFailture(LoginProtocol.createErrorResponse("failed"));
    }
}
