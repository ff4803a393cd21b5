/*
 * Handles a further page of liked users requested by pull-to-refresh in LikedUsersActivity. It
 * ends the refresh whether the request succeeds or fails. Any returned users are appended, the
 * adapter is refreshed and start advances by the page size.
 */
package com.dalmelia.zmgm.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LikedUserProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class LikedUsersRefreshCallBack extends CallBack {

    final LikedUsersActivity activity;

    LikedUsersRefreshCallBack(LikedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        onRefreshLoaded((LikedUserProtocol) t);
    }

    @Override
    public void onFailture(ResponseProtocol t) {
        activity.pullList.onRefreshComplete();
    }

    public void onRefreshLoaded(LikedUserProtocol t) {
        // The refresh ends before the data check, so it also ends when the data is null.
        activity.pullList.onRefreshComplete();

        if (t.getData() != null) {
            activity.items.addAll(t.getData());
            activity.adapter.notifyDataSetChanged();
            int pageSize = t.getData().size();
            activity.start += pageSize;
            // A page shorter than 20 is treated as the last one. Receiving 20 leaves pulling
            // enabled; receiving 7 switches the list to DISABLED.
            if (pageSize < 20) {
                activity.pullList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }


}
