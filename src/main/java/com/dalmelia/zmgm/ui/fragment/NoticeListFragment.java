/*
 * Lists notices in a pull-to-refresh list that only pulls from the start. loadData fetches the
 * notices through NoticeManager, and NoticeRefreshCallBack handles the reply. A pull down waits
 * half a second, then fetches notices newer than the head item through RefreshDelayRunnable, and
 * NoticeLoadMoreCallBack inserts them at the head. onResume refreshes when NoticeManager reports
 * dirty data, and refreshNotices refreshes on request; both do so only once the list view exists.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.NoticeManager;
import com.dalmelia.zmgm.domain.Notice;
import com.dalmelia.zmgm.ui.blogcard.NoticeItem;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

public class NoticeListFragment extends PullListFragment<Notice> implements
        AdapterView.OnItemClickListener {

    @Override
    public void onContentAttached() {
        // Only pull down is enabled; this class has no pull-up handler.
        this.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeItem holder = null;
        if (convertView == null) {
            holder = new NoticeItem(getActivity());
            convertView = holder.getView();
        } else {
            holder = (NoticeItem) convertView.getTag();
        }
        Notice data = dataList.get(position);
        holder.setData(data);
        return convertView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The cursor is 0 for an empty list; otherwise it is the head item's creation time, since
        // newer notices are inserted at the head.
        long fetchId = 0;
        if (dataList.size() > 0) {
            fetchId = dataList.get(0).getCreateTime();
        }

        // The fetch starts 500 ms after the pull, posted on the pull view.
        refreshView.postDelayed(
                new RefreshDelayRunnable(this, fetchId, refreshView), 500);

    }

    @Override
    public void loadData(LoadingPage.LoadTask callback) {
        NoticeManager.getInstance().fetchNotices(new NoticeRefreshCallBack(this, callback));
    }

    @Override
    public void onResume() {
        // Skipped while refreshList is null, that is, before the content exists.
        if (NoticeManager.getInstance().isDirty() && this.refreshList != null) {
            refresh();
        }

        super.onResume();
    }

    public void refreshNotices() {
        if (refreshList != null) {
            refresh();
        }
    }

    /**
     * Tapping a notice does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
