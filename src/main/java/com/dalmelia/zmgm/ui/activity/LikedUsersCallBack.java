/*
 * Handles the first page of liked users for LikedUsersActivity by appending them to items and
 * advancing the paging offset. It then marks the load task as succeeded; on failure it marks the
 * task as errored.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LikedUserProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class LikedUsersCallBack extends CallBack {

    final LikedUsersActivity activity;
    final LoadingPage.LoadTask loader;

    LikedUsersCallBack(LikedUsersActivity activity, LoadingPage.LoadTask loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object t) {
        onLikedUsersLoaded((LikedUserProtocol) t);
    }

    @Override
    public void onFailture(ResponseProtocol t) {
        loader.setState(LoadingPage.LoadState.ERROR);
        loader.runNow();
    }

    /**
     * Appends to items. start grows by the item count: from 0, a page of 20 leaves it at 20.
     */
    public void onLikedUsersLoaded(LikedUserProtocol t) {
        // Missing data skips the append but still reports SUCCEED, so an absent list leaves items
        // and start unchanged.
        if (t.getData() != null) {
            activity.items.addAll(t.getData());
            int pageSize = t.getData().size();
            activity.start += pageSize;
        }
        loader.setState(LoadingPage.LoadState.SUCCEED);
        loader.runNow();
    }


}
