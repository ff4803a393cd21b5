/*
 * Handles the reply to a follow request sent from a BlogCardItem. On success it casts the result
 * to UserProtocol and relabels the card's followBtn as followed; a failure changes nothing.
 */
package com.dalmelia.zmgm.ui.blogcard;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class FollowCallBack extends CallBack {
    final BlogCardItem card;

    FollowCallBack(BlogCardItem card) {
        this.card = card;
    }

    @Override
    public void onSuccess(Object success) {
        onFollowSuccess((UserProtocol)success);
    }

    public void onFollowSuccess(UserProtocol user) {
        card.followBtn.setText("已关注");
    }

    @Override
    public void onFailture(ResponseProtocol failtureResponse) {

    }
}
