/*
 * Opens the detail screen for a card's blog: each click starts BlogDetailActivity from the stored
 * context. The blog id under "blog_id" is read from the card's data at click time, so a card that
 * has been rebound opens its current blog.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;

class BlogCardClickListener implements View.OnClickListener {
    final BlogCardItem card;
    final Context context;

    BlogCardClickListener(BlogCardItem card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra("blog_id", card.getData().getId());
        context.startActivity(intent);
    }
}
