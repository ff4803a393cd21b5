/*
 * Click listener for a contact's name in InviteWeiboFriendsActivity. It passes the friend's local
 * name to the activity's shareToWeibo.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.domain.OpenFriends;

class NameClickListener implements View.OnClickListener{
    final InviteWeiboFriendsActivity activity;
    final OpenFriends friends;

    NameClickListener(InviteWeiboFriendsActivity activity, OpenFriends friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeibo(friends.getLocalName());
    }
}
