/*
 * Receives the QQ authorization result. On completion it stores the returned open id and access
 * token in LoginManager and passes them, with the pf value, to the profile step. On error or
 * cancellation it ends the flow with a qqFailed or qqCancle error.
 */
package com.dalmelia.zmgm.account;

import android.text.TextUtils;

import com.tencent.tauth.UiError;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.open.TencentAuth;
import com.dalmelia.zmgm.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements TencentAuth.TencentAuthCallback {
    final QqLoginStep parentStep;


    QqLoginListener(QqLoginStep parentStep) {
        this.parentStep = parentStep;
    }

    @Override
    public void onComplete(Object o) {
        // org.json getString throws when a key is missing, so the first missing key stops the
        // reading of the remaining ones.
        JSONObject obj = (JSONObject) o;
        String pf = null;
        try {
            String openId = obj.getString("openid");
            if (!TextUtils.isEmpty(openId)) {
                parentStep.loginManager.openId = openId;
            }
            String accessToken = obj.getString("access_token");
            if (!TextUtils.isEmpty(accessToken)) {
                parentStep.loginManager.accessToken = accessToken;
            }
            pf = obj.getString("pf");
            Logger.log(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after an exception, using the manager's current values; for example, a
        // response with openid and access_token but no pf sends next(openId, accessToken, null).
        parentStep.next(parentStep.loginManager.openId, parentStep.loginManager.accessToken, pf);
    }

    @Override
    public void onError(UiError uiError) {
        parentStep.callBack.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.qqFailed.name()));
    }

    @Override
    public void onCancel() {
        parentStep.callBack.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.qqCancle.name()));
    }
}
