/*
 * Click listener for a row's follow button in InviteWeiboFriendsActivity. It keeps the activity,
 * the row's friend and its view holder, then sends a follow request for the friend's local id. It
 * passes itself to FollowCallBack so the result can rebind that row.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.OpenFriends;

/**
 * Item关注按钮的点击监听
 */
class FollowClickListener implements View.OnClickListener{
    final InviteWeiboFriendsActivity activity;
    final OpenFriends friend;
    final BaseContactSearchActivity.ViewHolder holder;

    FollowClickListener(InviteWeiboFriendsActivity activity, OpenFriends friend, BaseContactSearchActivity.ViewHolder holder) {
        this.activity = activity;
        this.friend = friend;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserManager.getInstance().follow(friend.getLocalId(),
                new FollowCallBack(this));

    }
}
