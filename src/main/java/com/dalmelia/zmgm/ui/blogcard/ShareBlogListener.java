/*
 * Opens ShareActivity for a card's blog. It passes the content and image url that the card's last
 * bind stored, plus the blog id read at click time. imageUrl is an empty string when the blog has
 * no images.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.ShareActivity;

class ShareBlogListener implements View.OnClickListener {
    final BlogCardItem card;

    ShareBlogListener(BlogCardItem card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(card.getContext(), ShareActivity.class);
        intent.putExtra("content", card.content);
        intent.putExtra("image_url", card.imageUrl);
        intent.putExtra("blog_id", card.getData().getId());
        card.getContext().startActivity(intent);
    }
}
