package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.WebViewActivity;

/**
 * Banner的点击事件监听器
 */
class BannerClickListener implements View.OnClickListener {

    final CirclesFragment.BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(CirclesFragment.BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Opens the web view for the banner at the captured page index. The banner goes into the intent
     * as a Serializable.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.outer.getActivity(), WebViewActivity.class);
        intent.putExtra("banner", adapter.outer.banners.get(position));
        adapter.outer.startActivity(intent);
    }

}
