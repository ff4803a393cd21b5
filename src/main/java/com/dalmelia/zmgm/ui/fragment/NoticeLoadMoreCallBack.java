/*
 * Handles the delayed pull-down fetch of newer notices. It inserts them at the head in reply
 * order, records the first one's creation time with NewsChecker, and posts an IntPair event. The
 * refresh indicator is ended on success, null data, network error and failure alike.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.NoticeProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.wrapper.IntPair;

import de.greenrobot.event.EventBus;

/*package*/ class NoticeLoadMoreCallBack extends CallBack {
    final RefreshDelayRunnable parent;

    NoticeLoadMoreCallBack(RefreshDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object protocol) {
        onMoreNoticesLoaded((NoticeProtocol) protocol);
    }

    @Override
    public void onNetError() {
        parent.pullView.onRefreshComplete();
    }

    public void onMoreNoticesLoaded(NoticeProtocol protocol) {
        if (protocol.getData() != null) {
            // Inserted at index 0, so the new notices sit above the old ones in reply order.
            parent.fragment.dataList.addAll(0, protocol.getData());
            parent.fragment.dataAdapter.notifyDataSetChanged();
            // An empty reply leaves the stored id unchanged, but the event is still posted.
            if (protocol.getData().size() > 0) {
                // The creation time is stored as a string, made by concatenating it with "".
                NewsChecker.getInstance().setLastNoticeId(protocol.getData().get(0).getCreateTime() + "");
            }
            EventBus.getDefault().post(new IntPair(2));
        }
        parent.pullView.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        parent.pullView.onRefreshComplete();
    }
}
