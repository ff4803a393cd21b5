/*
 * Receives the result of an unlike request started by LikeClickListener and updates the holder's
 * liked flag and the shown count.
 */
package com.dalmelia.zmgm.ui.blogcard;

import com.dalmelia.zmgm.account.Listeners;

class UnlikeRequestCallback implements Listeners.ActionListener {
    final LikeClickListener likeListener;

    UnlikeRequestCallback(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onPrimary() {
        // onPrimary and onCancel add one back, undoing the -1 that LikeClickListener showed (for
        // example, 6 back to 7). onSecondary only clears liked.
        likeListener.holder.likeCountText.setText("" + (Integer.parseInt(likeListener.holder.likeCountText.getText().toString()) + 1));
        likeListener.holder.liked = false;
    }

    @Override
    public void onSecondary() {
        likeListener.holder.liked = false;
    }

    @Override
    public void onCancel() {
        likeListener.holder.likeCountText.setText("" + (Integer.parseInt(likeListener.holder.likeCountText.getText().toString()) + 1));
    }
}
