package com.dalmelia.zmgm.ui.blogcard;

import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * A successful like is applied locally rather than refetched: the blog is marked liked, its count
 * goes up by one, the user from CurrentUserManager.getUserInfo() is appended, and the card rebinds.
 */
class LikeBlogHandler extends JSONHandler<ResponseProtocol> {
    final BlogCardItem card;

    LikeBlogHandler(BlogCardItem card) {
        this.card = card;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {


        this.card.getData().setIsliked(true);
        this.card.getData().setLikeCount(card.getData().getLikeCount() + 1);

        UserInfo user = CurrentUserManager.getInstance().getUserInfo();
        if(user != null){
            card.getData().getLikeUserList().add(user);
        }
        this.card.bind();
        ToastUtil.show("赞+1！");
    }

    @Override
    public void onFailture(ResponseProtocol failtureResponse) {
        // A "duplicate" status only shows a notice and the card stays unliked. Other failures are
        // silent.
        if("duplicate".equals(failtureResponse.getStatus())){
            ToastUtil.show("已点赞！");
        }
    }
}
