/*
 * Click listener for a row's unfollow button in InviteWeiboFriendsActivity. It sends an unfollow
 * request for the friend's local id. It passes itself to UnfollowCallBack so a success can rebind
 * the same row through its holder.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.OpenFriends;

class UnfollowClickListener implements View.OnClickListener {
    final InviteWeiboFriendsActivity activity;
    final OpenFriends friends;
    final BaseContactSearchActivity.ViewHolder holder;

    UnfollowClickListener(InviteWeiboFriendsActivity activity, OpenFriends friends, BaseContactSearchActivity.ViewHolder holder) {
        this.activity = activity;
        this.friends = friends;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserManager.getInstance().unfollow(friends.getLocalId(),
                new UnfollowCallBack(this));
    }
}
