/*
 * Handles a pull-down refresh of the picture grid. It refills the fragment's existing dataList in
 * place with the new page's image URLs, replaces StringListCache's contents with the same URLs,
 * and redraws the grid. Every outcome ends the refresh indicator: data, null data, network error
 * and failure. A failure also toasts any server message.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.StringListCache;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

import java.util.ArrayList;
import java.util.List;

/*package*/ class PicListRefreshCallBack extends CallBack {
    final SquarePicFragment fragment;
    /**
     * The pull view that started this refresh; each outcome ends its indicator.
     */
    final PullToRefreshBase pullView;

    PicListRefreshCallBack(SquarePicFragment fragment, PullToRefreshBase pullView) {
        this.fragment = fragment;
        this.pullView = pullView;
    }

    @Override
    public void onSuccess(Object protocol) {
        onPicsLoaded((BlogsListProtocol) protocol);
    }

    @Override
    public void onNetError() {
        pullView.onRefreshComplete();
    }

    public void onPicsLoaded(BlogsListProtocol protocol) {
        if (protocol.getData() != null) {
            if (protocol.getData().size() < Constants.PAGE_SIZE) {
                // A reply shorter than PAGE_SIZE turns off pull up.
                fragment.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // Refills the adapter's list from every blog's images in order. Blogs with no image list
            // add nothing. For example, blogs with 2, none and 3 images give 5 URLs.
            fragment.dataList.clear();
            List<? extends BlogInfo> blogs = protocol.getData();
            for (BlogInfo blogInfo : blogs) {
                if (blogInfo.getImageUrls() != null) {
                    for (String imageUrl : blogInfo.getImageUrls()) {
                        fragment.dataList.add(imageUrl);
                    }
                }
            }
            // Copied after dataList is filled, so the cache lists the same URLs in the same order
            // as the grid.
            StringListCache.getInstance().clearItems();
            StringListCache.getInstance().addItems(fragment.dataList);
            // The list was changed in place, so the adapter must be told in order to redraw.
            fragment.dataAdapter.notifyDataSetChanged();
        }
        pullView.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        if (!TextUtils.isEmpty(rp.getMsg())) {
            Toast.makeText(fragment.getActivity(), rp.getMsg(), Toast.LENGTH_SHORT).show();
        }
        pullView.onRefreshComplete();
    }
}
