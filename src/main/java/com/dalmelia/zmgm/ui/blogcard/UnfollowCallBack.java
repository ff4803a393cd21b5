/*
 * Handles the reply to an unfollow request sent from a BlogCardItem. On success it shows a toast
 * and relabels followBtn to "+ 关注". On failure it reacts only to a "duplicate" status, showing the
 * server message or a fixed text when that message is empty; other failures show nothing.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.text.TextUtils;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;
import com.dalmelia.zmgm.util.ToastUtil;

class UnfollowCallBack extends CallBack {
    final BlogCardItem card;

    UnfollowCallBack(BlogCardItem card) {
        this.card = card;
    }

    @Override
    public void onSuccess(Object success) {
        onUnfollowSuccess((UserProtocol)success);
    }

    public void onUnfollowSuccess(UserProtocol user) {
        ToastUtil.show("取消成功");
        card.followBtn.setText("+ 关注");
    }

    @Override
    public void onFailture(ResponseProtocol failtureResponse) {
        if("duplicate".equals(failtureResponse.getStatus())){
            if (!TextUtils.isEmpty(failtureResponse.getMsg())) {
                ToastUtil.show(failtureResponse.getMsg());
            }else{
                ToastUtil.show("已关注");
            }

        }
    }
}
