/*
 * Opens BlogDetailActivity for the blog the holder is bound to at the moment of the tap, passing
 * its id as the "blog_id" extra. createView attaches it to the whole card view.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;

class OpenBlogDetailListener implements View.OnClickListener {
    final BlogCardHolder holder;
    final Context context;

    OpenBlogDetailListener(BlogCardHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context,
                BlogDetailActivity.class);
        intent.putExtra("blog_id",
                holder.getData().getId());
        context.startActivity(intent);
    }
}
