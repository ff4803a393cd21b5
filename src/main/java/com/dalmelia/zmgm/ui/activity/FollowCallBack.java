/*
 * Handles the result of a follow request sent by FollowClickListener. On success the clicked row
 * is rebound through the activity's bindItem with the same friend and holder, and a success toast
 * is shown. On failure only a failure toast appears.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class FollowCallBack extends CallBack{
    final FollowClickListener parent;

    FollowCallBack(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object t) {
        onFollowSuccess((UserProtocol) t);
    }


    public void onFollowSuccess(UserProtocol t) {
        // The response is not read. The row's new state comes from bindItem using the stored
        // friend.
        parent.activity.bindItem(parent.friend, parent.holder);
        Toast.makeText(parent.activity, "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailture(ResponseProtocol t) {
        Toast.makeText(parent.activity, "关注失败", Toast.LENGTH_SHORT).show();
    }


}
