/*
 * Receives the result of a like request started by LikeClickListener and updates the holder's
 * liked flag and the shown count.
 */
package com.dalmelia.zmgm.ui.blogcard;

import com.dalmelia.zmgm.account.Listeners;

class LikeRequestCallback implements Listeners.StatusListener {
    final LikeClickListener likeListener;

    LikeRequestCallback(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onPrimary() {
        likeListener.holder.liked = true;
        // onPrimary and onCancel both subtract one from the count, undoing the +1 that
        // LikeClickListener showed (for example, 8 back to 7). onSecondary leaves the count as is.
        likeListener.holder.likeCountText.setText("" + (Integer.parseInt(likeListener.holder.likeCountText.getText().toString()) - 1));

    }

    @Override
    public void onSecondary() {
        likeListener.holder.liked = true;
    }

    @Override
    public void onCancel() {
        likeListener.holder.likeCountText.setText("" + (Integer.parseInt(likeListener.holder.likeCountText.getText().toString()) - 1));
    }
}
