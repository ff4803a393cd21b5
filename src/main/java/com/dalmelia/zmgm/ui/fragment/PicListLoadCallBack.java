/*
 * Completes the first load of the picture grid from a user's blogs. Each blog's image URLs are
 * flattened, in order, into a new dataList, which is then copied into StringListCache. A reply
 * with null data still ends in SUCCEED and leaves dataList as it was. A failure toasts any server
 * message and sets ERROR, and a network error sets NET_ERROR.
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
import com.dalmelia.zmgm.ui.widget.LoadingPage;

import java.util.ArrayList;
import java.util.List;

/*package*/ class PicListLoadCallBack extends CallBack {
    final SquarePicFragment fragment;
    final LoadingPage.LoadTask callback;

    PicListLoadCallBack(SquarePicFragment fragment, LoadingPage.LoadTask callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object protocol) {
        onPicsLoaded((BlogsListProtocol) protocol);
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        if (!TextUtils.isEmpty(rp.getMsg())) {
            Toast.makeText(fragment.getActivity(), rp.getMsg(), Toast.LENGTH_SHORT).show();
        }
        callback.setState(LoadingPage.LoadState.ERROR);
        callback.runNow();
    }

    @Override
    public void onNetError() {
        callback.setState(LoadingPage.LoadState.NET_ERROR);
        callback.runNow();
    }

    public void onPicsLoaded(BlogsListProtocol protocol) {
        if (protocol.getData() != null) {
            // A reply shorter than PAGE_SIZE switches the grid to pull-from-start only.
            if (protocol.getData().size() < Constants.PAGE_SIZE) {
                fragment.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // A new list object replaces the fragment's list; the refresh path clears the existing
            // list instead. For example, blogs with 1 image, a null image list and 4 images give 5
            // URLs.
            fragment.dataList = new ArrayList<String>();
            List<? extends BlogInfo> blogs = protocol.getData();
            for (BlogInfo blogInfo : blogs) {
                if (blogInfo.getImageUrls() != null) {
                    for (String imageUrl : blogInfo.getImageUrls()) {
                        fragment.dataList.add(imageUrl);
                    }
                }
            }
            // The cache is cleared before adding, so it holds exactly this load's URLs, in grid
            // order.
            StringListCache.getInstance().clearItems();
            StringListCache.getInstance().addItems(fragment.dataList);
        }
        // Reached for null data as well, so the loading page always leaves its loading state.
        callback.setState(LoadingPage.LoadState.SUCCEED);
        callback.runNow();
    }
}
