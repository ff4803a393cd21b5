/*
 * Completes the notice list's first load. An "ok" status appends any notices, records the first
 * one's creation time with NewsChecker, posts an IntPair event and sets SUCCEED; any other status
 * sets ERROR. A network error sets NET_ERROR, a "relogin" failure sets RELOGIN, and any other
 * failure sets ERROR. Every path ends with runNow.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.NoticeProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.wrapper.IntPair;

import de.greenrobot.event.EventBus;

/*package*/ class NoticeRefreshCallBack extends CallBack {
    final NoticeListFragment fragment;
    final LoadingPage.LoadTask callback;

    NoticeRefreshCallBack(NoticeListFragment fragment, LoadingPage.LoadTask callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object protocol) {
        onNoticesLoaded((NoticeProtocol) protocol);
    }

    @Override
    public void onNetError() {
        callback.setState(LoadingPage.LoadState.NET_ERROR);
        callback.runNow();
    }

    public void onNoticesLoaded(NoticeProtocol protocol) {
        // Comparing from the literal means a null status counts as not "ok".
        if ("ok".equals(protocol.getStatus())) {
            if (protocol.getData() != null) {
                // Appends to whatever dataList already holds.
                fragment.dataList.addAll(protocol.getData());
            }
            // A null or empty reply leaves NewsChecker's stored id unchanged.
            if (protocol.getData() != null && protocol.getData().size() > 0) {
                NewsChecker.getInstance().setLastNoticeId(protocol.getData().get(0).getCreateTime() + "");
            }
            EventBus.getDefault().post(new IntPair(2));
            callback.setState(LoadingPage.LoadState.SUCCEED);
        } else {
            callback.setState(LoadingPage.LoadState.ERROR);
        }
        // A single runNow follows whichever state was set.
        callback.runNow();
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        if ("relogin".equals(rp.getStatus())) {
            callback.setState(LoadingPage.LoadState.RELOGIN);
        } else {
            callback.setState(LoadingPage.LoadState.ERROR);
        }
        callback.runNow();
    }
}
