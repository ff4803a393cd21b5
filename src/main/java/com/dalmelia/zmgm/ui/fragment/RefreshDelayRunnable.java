/*
 * Runs after NoticeListFragment's pull-down delay and fetches notices newer than createTime. It
 * passes itself to NoticeLoadMoreCallBack, which reaches the fragment and the pull view through
 * its fields.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.NoticeManager;

/*package*/ class RefreshDelayRunnable implements Runnable {
    final NoticeListFragment fragment;
    /**
     * Is 0 when the notice list was empty at the time of the pull.
     */
    final long createTime ;
    final PullToRefreshBase pullView;

    RefreshDelayRunnable(NoticeListFragment fragment, long createTime, PullToRefreshBase pullView) {
        this.fragment = fragment;
        this.createTime = createTime;
        this.pullView = pullView;
    }

    @Override
    public void run() {
        NoticeManager.getInstance().fetchNoticesSince(createTime, new NoticeLoadMoreCallBack(this));
    }
}
