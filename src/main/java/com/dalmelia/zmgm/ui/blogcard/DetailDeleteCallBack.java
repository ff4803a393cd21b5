/*
 * Handles the server's answer to a blog delete. Success shows a toast and closes the screen that
 * hosts the card; failure only shows a toast. The card is reached through the confirm listener,
 * then the click listener, then the view.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.activity.BaseActivity;

/**
 * Result of deleting a blog. owner.owner.owner is the BlogDetailView.
 */
class DetailDeleteCallBack extends CallBack {
    final DetailDeleteConfirmListener owner;

    DetailDeleteCallBack(DetailDeleteConfirmListener item) {
        owner = item;
    }

    @Override
    public void onSuccess(Object data) {
        // Throws ClassCastException if the result is not a ResponseProtocol.
        onDeleteSuccess((ResponseProtocol) data);
    }

    public void onDeleteSuccess(ResponseProtocol protocol) {
        Toast.makeText(owner.owner.owner.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
        // The card's context must be a BaseActivity, or this cast throws. On success the screen is
        // closed because its blog no longer exists.
        BaseActivity activity = (BaseActivity) owner.owner.owner.getContext();
        activity.finish();
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // On failure only the toast appears and the screen stays open.
        Toast.makeText(owner.owner.owner.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
    }
}
