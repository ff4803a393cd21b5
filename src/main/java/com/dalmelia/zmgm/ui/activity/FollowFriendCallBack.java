/*
 * Handles the result of a follow request started by FollowFriendClickListener, reading the
 * activity, friend and row holder from that listener. Success redraws the row and shows a success
 * toast; failure only shows a failure toast.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class FollowFriendCallBack extends CallBack {
    final FollowFriendClickListener owner;

    FollowFriendCallBack(final FollowFriendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object t) {
        onFollowSuccess((UserProtocol) t);
    }

    /**
     * The UserProtocol argument is not used; the row is redrawn from owner.friend through
     * bindItem.
     */
    public void onFollowSuccess(final UserProtocol userProtocol) {
        owner.activity.bindItem(owner.friend, owner.viewHolder);
        Toast.makeText(owner.activity, "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailture(final ResponseProtocol error) {
        Toast.makeText(owner.activity, "关注失败", Toast.LENGTH_SHORT).show();

    }
}
