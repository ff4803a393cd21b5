/*
 * Opens the full-screen picture viewer at the tapped image of a blog detail card. The card's image
 * URLs travel through the shared StringListCache, while the intent carries only the start index
 * and the card's sideLength.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalmelia.zmgm.account.StringListCache;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;

/**
 * 图片的点击事件启动ShowPicActivity
 */
class DetailPicItemClickListener implements AdapterView.OnItemClickListener {
    final BlogDetailView owner;

    DetailPicItemClickListener(BlogDetailView item) {
        owner = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent uses the card's context, so the viewer starts from whatever screen hosts the
        // card.
        Intent intent = new Intent(owner.getContext(), ShowPicActivity.class);
        // Same StringListCache hand-off as ShowPicClickListener, using the card's current
        // imageUrls.
        StringListCache.getInstance().clearItems();
        StringListCache.getInstance().addItems(owner.imageUrls);
        // The grid position equals the index in imageUrls, since the adapter maps cell i to
        // imageUrls.get(i).
        intent.putExtra("index", position);
        intent.putExtra("sidelength",owner.sideLength);
        owner.getContext().startActivity(intent);
    }
}
