package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

/**
 * Load-more callback for UserListAdapter. Every outcome ends by setting a footer state and running
 * the footer task.
 */
class UsersLoadCallBack extends CallBack {

    final UserListAdapter fragment;

    final LoadTask footerView;

    UsersLoadCallBack(UserListAdapter fragment, LoadTask footerView) {
        super();
        this.fragment = fragment;
        this.footerView = footerView;
    }

    @Override
    public void onSuccess(Object object) {
        handleUsers((UsersProtocol) object);
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // A server failure shows ERROR; a network error shows NET_ERROR.
        footerView.setState(LoadState.ERROR);
        footerView.runNow();
    }

    @Override
    public void onNetError() {
        footerView.setState(LoadState.NET_ERROR);
        footerView.runNow();
    }

    public void handleUsers(UsersProtocol protocol) {
        if (null != protocol.getData()) {
            fragment.dataList.addAll(protocol.getData());
        }
        // dataAdapter may still be null, so the notify is guarded. The footer still moves to
        // SUCCEED either way.
        if (null != fragment.dataAdapter)
            fragment.dataAdapter.notifyDataSetChanged();
        footerView.setState(LoadState.SUCCEED);
        footerView.runNow();
    }
}
