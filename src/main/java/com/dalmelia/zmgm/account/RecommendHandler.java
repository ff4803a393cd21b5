/*
 * Shows toasts for the outcome of a recommend request.
 */
package com.dalmelia.zmgm.account;

import android.text.TextUtils;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.ToastUtil;

class RecommendHandler extends JSONHandler<ResponseProtocol> {
    final RecommendApi owner;

    RecommendHandler(RecommendApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        ToastUtil.show("推荐成功!");
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        // A duplicate status with no message gets a fixed do-not-repeat toast; otherwise any
        // non-empty server message is shown, and a failure with neither shows nothing.
        if ("duplicate".equals(responseProtocol.getStatus()) && TextUtils.isEmpty(responseProtocol.getMsg()))
            ToastUtil.show("请勿重复推荐");
        else if (!TextUtils.isEmpty(responseProtocol.getMsg())) {
            ToastUtil.show(responseProtocol.getMsg());
        }
    }
}
