/*
 * Click listener for one contact row that keeps the activity, friend and view holder. On click it
 * asks UserManager to follow the friend's local id, passing a FollowFriendCallBack that reads
 * these three fields back to redraw that row.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.OpenFriends;

class FollowFriendClickListener implements View.OnClickListener {
    final InviteContactActivity activity;
    final OpenFriends friend;
    final BaseContactSearchActivity.ViewHolder viewHolder;

    FollowFriendClickListener(final InviteContactActivity activity, final OpenFriends friend, final BaseContactSearchActivity.ViewHolder holder) {
        this.activity = activity;
        this.friend = friend;
        this.viewHolder = holder;
    }

    @Override
    public void onClick(final View v) {
        UserManager.getInstance().follow(friend.getLocalId(), new FollowFriendCallBack(this));
    }
}
