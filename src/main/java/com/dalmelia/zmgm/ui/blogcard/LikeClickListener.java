/*
 * Toggles the like on each tap, based on the holder's liked flag. It changes the shown count by
 * one at once, then asks FeedRequest to like or unlike, and the callback settles the final count
 * and flag.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final BlogCardHolder holder;

    LikeClickListener(BlogCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.liked) {
            // Parses the label text that bind wrote. For example, 7 shows as 8 right away.
            holder.likeCountText.setText("" + (Integer.parseInt(holder.likeCountText.getText().toString()) + 1));
            holder.likeService.likeFeed(holder.getData().getId(), new LikeRequestCallback(this));
        } else {
            holder.likeCountText.setText("" + (Integer.parseInt(holder.likeCountText.getText().toString()) - 1));
            holder.likeService.unlikeFeed(holder.getData().getId(), new UnlikeRequestCallback(this));
        }
    }
}
