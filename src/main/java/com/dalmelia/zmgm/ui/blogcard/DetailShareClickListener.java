/*
 * Starts ShareActivity for the blog on a detail card, passing its text, first image URL and id as
 * the extras content, image_url and blog_id.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.ShareActivity;

/**
 * 启动监听器
 */
class DetailShareClickListener implements View.OnClickListener {
    final BlogDetailView owner;

    DetailShareClickListener(BlogDetailView item) {
        owner = item;
    }

    @Override
    public void onClick(View v) {
        // content and firstImageUrl hold the values stored by the last bind. firstImageUrl is ""
        // when the blog has no images.
        Intent intent = new Intent(owner.getContext(), ShareActivity.class);
        intent.putExtra("content", owner.content);
        intent.putExtra("image_url", owner.firstImageUrl);
        // The id is read from getData() at click time, while content and firstImageUrl are fields
        // kept on the card.
        intent.putExtra("blog_id", owner.getData().getId());
        owner.getContext().startActivity(intent);
    }
}
