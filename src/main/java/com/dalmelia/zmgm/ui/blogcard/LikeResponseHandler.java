/*
 * Handles the reply to the like request sent by BlogCardHolder.onClick. On success it marks the
 * blog as liked in the data, adds the current user to its like list if there is one, raises the
 * count by one, and rebinds so the view shows the new state.
 */
package com.dalmelia.zmgm.ui.blogcard;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.ToastUtil;

class LikeResponseHandler extends JSONHandler<ResponseProtocol> {
    final BlogCardHolder holder;

    LikeResponseHandler(BlogCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(ResponseProtocol res) {
        holder.getData().setIsliked(true);
        UserInfo user = CurrentUserManager.getInstance().getUserInfo();
        if (user != null)
            holder.getData().getLikeUserList().add(user);
        holder.getData().setLikeCount(holder.getData().getLikeCount() + 1);
        holder.bind();
        ToastUtil.show("赞+1");
    }

    @Override
    public void onFailture(ResponseProtocol res) {
        // Only a "duplicate" status shows a toast; any other failure changes nothing.
        if ("duplicate".equals(res.getStatus())) {
            ToastUtil.show("已点赞");
        }
    }
}
