/*
 * Deletes the picture currently shown in PicturesDetileActivity's pager by removing its index from
 * paths. It then rebuilds the pages and notifies the pager adapter.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

class PictureDeleteClickListener implements View.OnClickListener{
    final PicturesDetileActivity activity;

    PictureDeleteClickListener(PicturesDetileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getCurrentItem returns an int, so this removes by index.
        activity.paths.remove(activity.viewPager.getCurrentItem());
        // 删除当前图片后刷新页面
        activity.refreshPages();
        activity.pagerAdapter.notifyDataSetChanged();
        activity.viewPager.invalidate();
    }
}
