/*
 * Pull-to-refresh callback for UserListAdapter. On success it replaces dataList with the fetched
 * users and notifies the adapter. On failure or network error it leaves the list as it is. Each
 * path ends the refresh animation.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class UsersRefreshCallBack extends CallBack {

    final UserListAdapter fragment;

    final PullToRefreshBase refreshView;

    UsersRefreshCallBack(UserListAdapter fragment, PullToRefreshBase refreshView) {
        super();
        this.fragment = fragment;
        this.refreshView = refreshView;
    }

    @Override
    public void onSuccess(Object object) {
        handleUsers((UsersProtocol) object);
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // Every outcome, success included, ends with refreshView.onRefreshComplete().
        refreshView.onRefreshComplete();
    }

    @Override
    public void onNetError() {
        refreshView.onRefreshComplete();
    }

    public void handleUsers(UsersProtocol protocol) {
        // A null data list keeps the old rows instead of clearing them. For example, ten users
        // already shown stay when the reply has no data.
        if (null != protocol.getData()) {
            fragment.dataList.clear();
            fragment.dataList.addAll(protocol.getData());
        }
        if (null != fragment.dataAdapter)
            fragment.dataAdapter.notifyDataSetChanged();
        refreshView.onRefreshComplete();
    }
}
