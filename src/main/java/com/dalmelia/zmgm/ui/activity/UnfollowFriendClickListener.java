/*
 * Click listener for one contact row that keeps the activity, friend and view holder. On click it
 * asks UserManager to unfollow the friend's local id, passing an UnfollowFriendCallBack that reads
 * these three fields back to redraw that row.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.OpenFriends;

class UnfollowFriendClickListener implements View.OnClickListener {
    final InviteContactActivity activity;
    final OpenFriends friend;
    final BaseContactSearchActivity.ViewHolder viewHolder;

    UnfollowFriendClickListener(final InviteContactActivity activity, final OpenFriends friend, final BaseContactSearchActivity.ViewHolder holder) {
        this.activity = activity;
        this.friend = friend;
        this.viewHolder = holder;
    }

    @Override
    public void onClick(final View v) {
        UserManager.getInstance().unfollow(friend.getLocalId(), new UnfollowFriendCallBack(this));
    }
}
