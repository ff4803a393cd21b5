/*
 * Handles the reply to an unrecommend request: on success a non-empty server message is shown as a
 * toast, while a failure shows nothing.
 */
package com.dalmelia.zmgm.account;

import android.text.TextUtils;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.ToastUtil;

class UnrecommendHandler extends JSONHandler<ResponseProtocol> {
    /**
     * Holds the requesting RecommendApi; neither method reads it.
     */
    final RecommendApi owner;

    UnrecommendHandler(RecommendApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        if (!TextUtils.isEmpty(responseProtocol.getMsg())) {
            ToastUtil.show(responseProtocol.getMsg());
        }
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {

    }
}
