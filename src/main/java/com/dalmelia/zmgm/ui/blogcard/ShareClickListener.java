/*
 * Opens ShareActivity with the text, first picture URL and id of the bound blog. content and
 * imageUrl are the values bind last stored, and imageUrl is empty when the blog has no pictures.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.ShareActivity;

class ShareClickListener implements View.OnClickListener {
    final BlogCardHolder holder;

    ShareClickListener(BlogCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.getContext(), ShareActivity.class);
        intent.putExtra("content", holder.content);
        intent.putExtra("image_url", holder.imageUrl);
        intent.putExtra("blog_id", holder.getData().getId());
        holder.getContext().startActivity(intent);
    }
}
