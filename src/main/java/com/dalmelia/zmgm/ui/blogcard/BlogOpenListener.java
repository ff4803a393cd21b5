/*
 * Opens the detail screen for the feed behind a JoinCardView: on click it starts
 * BlogDetailActivity from the stored context. The id of getData().getFeed() is read at click time
 * and passed as "blog_id".
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;

class BlogOpenListener implements View.OnClickListener {
    final JoinCardView feedItem;
    final Context context;

    BlogOpenListener(JoinCardView feedItem, Context context) {
        this.feedItem = feedItem;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra("blog_id", feedItem.getData().getFeed().getId());
        context.startActivity(intent);
    }
}
