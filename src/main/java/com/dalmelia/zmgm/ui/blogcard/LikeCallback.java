/*
 * Handles the response to the like PUT sent by BlogDetailView.onClick. It updates the bound
 * BlogInfo locally instead of reloading it.
 */
package com.dalmelia.zmgm.ui.blogcard;

import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * 点赞的响应回调函数
 */
class LikeCallback extends JSONHandler<ResponseProtocol> {
    final BlogDetailView owner;

    LikeCallback(BlogDetailView item) {
        owner = item;
    }

    @Override
    public void onSuccess(ResponseProtocol data) {
        // Marks the blog liked, adds the current user to the likers when known, and raises the
        // count by one. It then rebinds, which swaps the icon, removes the like listener and
        // redraws the liker avatars.
        owner.getData().setIsliked(true);
        UserInfo myself = CurrentUserManager.getInstance().getUserInfo();
        if (myself != null) {
            owner.getData().getLikeUserList().add(myself);
        }
        owner.getData().setLikeCount(owner.getData().getLikeCount() + 1);
        owner.bind();
        ToastUtil.show("赞+1！");
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // Only a duplicate status shows a message; other failures are silent.
        if ("duplicate".equals(protocol.getStatus())) {
            ToastUtil.show("已点赞！");
        }
    }

}
