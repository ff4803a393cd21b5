/*
 * Opens ShowPicActivity at the tapped grid cell. The full list of the card's picture URLs is
 * handed over through the shared StringListCache rather than through the intent.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalmelia.zmgm.account.StringListCache;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;

class PicItemClickListener implements AdapterView.OnItemClickListener {
    final BlogCardHolder holder;



    PicItemClickListener(BlogCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(holder.getContext(),
                ShowPicActivity.class);
        // Clearing first keeps an earlier card's pictures out of the list. The position sent as
        // "index" matches the order of picUrls.
        StringListCache.getInstance().clearItems();
        StringListCache.getInstance().addItems(holder.picUrls);
        intent.putExtra("index", position);
        intent.putExtra("mode", holder.mode);
        holder.getContext().startActivity(intent);
    }
}
