/*
 * Handles the result of an unfollow request started by UnfollowFriendClickListener, reading the
 * activity, friend and row holder from that listener. Success redraws the row and shows a success
 * toast; failure only shows a failure toast.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UnfollowFriendCallBack extends CallBack {
    final UnfollowFriendClickListener owner;

    UnfollowFriendCallBack(final UnfollowFriendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object t) {
        onUnfollowSuccess((UserProtocol) t);
    }

    /**
     * The UserProtocol argument is not used; the row is redrawn from owner.friend through
     * bindItem.
     */
    public void onUnfollowSuccess(final UserProtocol userProtocol) {
        owner.activity.bindItem(owner.friend, owner.viewHolder);
        Toast.makeText(owner.activity, "取消关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailture(final ResponseProtocol error) {
        Toast.makeText(owner.activity, "取消关注失败", Toast.LENGTH_SHORT).show();
    }
}
