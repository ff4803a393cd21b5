/*
 * Opens ShowPicActivity for the pictures of the card's blog. The URL list is passed through the
 * StringListCache singleton rather than as intent extras.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.account.StringListCache;
import com.dalmelia.zmgm.ui.activity.ShowPicActivity;

/**
 * 点击图片显示图片的oncliclk事件
 */
class ShowPicClickListener implements View.OnClickListener {
    final BlogDetailView owner;

    ShowPicClickListener(BlogDetailView item) {
        owner = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), ShowPicActivity.class);
        // The cache is cleared before the blog's URLs are added, so an earlier list does not mix
        // in. It is filled before startActivity, so the list is in place before the activity
        // starts.
        StringListCache.getInstance().clearItems();
        StringListCache.getInstance().addItems(owner.getData().getImageUrls());
        owner.getContext().startActivity(intent);
    }
}
