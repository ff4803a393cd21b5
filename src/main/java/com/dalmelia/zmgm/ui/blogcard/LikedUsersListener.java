/*
 * Opens the list of users who liked a card's blog: on click it starts LikedUsersActivity from the
 * card's context, passing the blog id as "feed_id".
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.LikedUsersActivity;

class LikedUsersListener implements View.OnClickListener {
    final BlogCardItem card;

    LikedUsersListener(BlogCardItem card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(card.getContext(), LikedUsersActivity.class);
        intent.putExtra("feed_id", card.getData().getId());
        card.getContext().startActivity(intent);
    }
}
