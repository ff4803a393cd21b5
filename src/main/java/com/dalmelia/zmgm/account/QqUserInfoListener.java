/*
 * Handles the QQ profile answer. A gender equal to the compared value ends the flow with
 * sinaErrorGender; otherwise the arguments are extended with nickname and avatar URL before the
 * chain advances. SDK errors and cancellation end the flow with qqError or qqCancle.
 */
package com.dalmelia.zmgm.account;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final QqUserInfoStep parentStep;


    /**
     * Open id, access token and pf from the QQ login step, in that order.
     */
    final Object[] args;

    QqUserInfoListener(QqUserInfoStep parentStep, Object[] args) {
        this.parentStep = parentStep;
        this.args = args;
    }

    @Override
    public void onComplete(Object o) {
        String screenName = null;
        String header = null;
        // A missing key stops the reading. A missing gender or nickname leaves both values null,
        // and a missing figureurl_qq_2 keeps the name with a null header; in each case the chain
        // still advances.
        try {
            if (((JSONObject) o).getString("gender").equals("\u7537")) {
                parentStep.callBack.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.sinaErrorGender.name()));
                return;
            }
            screenName = ((JSONObject) o).getString("nickname");
            header = ((JSONObject) o).getString("figureurl_qq_2");
        } catch (Exception e) {
            e.printStackTrace();
            header = null;
        }
        // This is the order QqLoginRequest reads: openId, token, screenName, pf, header.
        parentStep.next(args[0], args[1], screenName, args[2], header);
    }

    @Override
    public void onError(UiError uiError) {
        parentStep.callBack.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.qqError.name()));
    }

    @Override
    public void onCancel() {
        parentStep.callBack.onFailture(ResponseProtocol.createErrorResponse(LoginManager.LoginError.qqCancle.name()));
    }
}
