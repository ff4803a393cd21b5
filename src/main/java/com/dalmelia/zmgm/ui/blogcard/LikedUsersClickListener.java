/*
 * Opens LikedUsersActivity for the card's blog. The feed_id extra is read at tap time, so it
 * follows whichever blog the card holds then.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.LikedUsersActivity;

class LikedUsersClickListener implements View.OnClickListener {
    final BlogDetailView owner;
    LikedUsersClickListener(BlogDetailView item) {
        owner = item;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), LikedUsersActivity.class);
        intent.putExtra("feed_id", owner.getData().getId());
        owner.getContext().startActivity(intent);
    }
}
