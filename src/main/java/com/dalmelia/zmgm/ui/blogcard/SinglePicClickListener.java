/*
 * Opens ShowPicActivity for a card with one picture; bind sets it on singlePicView. Before
 * starting, it puts the card's URLs into the shared StringListCache.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.account.StringListCache;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;

class SinglePicClickListener implements View.OnClickListener {
    final BlogCardHolder holder;

    SinglePicClickListener(BlogCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.getContext(),
                ShowPicActivity.class);
        StringListCache.getInstance().clearItems();
        StringListCache.getInstance().addItems(holder.picUrls);
        // No "index" extra is put; in the single-picture case the list holds only that one URL.
        intent.putExtra("mode", holder.mode);
        holder.getContext().startActivity(intent);
    }
}
