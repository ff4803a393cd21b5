/*
 * JSON handler tied to FoundPassWordStepOneActivtiy whose success and failure callbacks both have
 * empty bodies, so a response leaves the screen unchanged.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class StepOneHandler extends JSONHandler<ResponseProtocol> {
    final FoundPassWordStepOneActivtiy activity;

    StepOneHandler(final FoundPassWordStepOneActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ResponseProtocol t) {
    }

    @Override
    public void onFailture(final ResponseProtocol error) {
    }
}
