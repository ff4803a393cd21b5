/*
 * Handles the password-reset response for FoundPassWordActivity. Success shows the server message,
 * or a fixed fallback when that message is empty, then finishes the activity. Failure shows the
 * server message only when one is present and leaves the activity open.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class ResetPasswordHandler extends JSONHandler<ResponseProtocol> {
    final FoundPassWordActivity activity;

    ResetPasswordHandler(final FoundPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ResponseProtocol t) {
        String msg = !TextUtils.isEmpty(t.getMsg()) ? t.getMsg() : "重置成功，请登录";
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailture(final ResponseProtocol error) {
        if (!TextUtils.isEmpty(error.getMsg())) {
            Toast.makeText(activity, error.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
