package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

/**
 * First-load callback for UserListAdapter. Every outcome ends by setting a state on the loading
 * page's LoadTask and running it.
 */
class UsersLoadCallBack extends CallBack {

    final UserListAdapter fragment;

    final LoadTask callback;

    UsersLoadCallBack(UserListAdapter fragment, LoadTask callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        handleUsers((UsersProtocol) object);
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // A server failure shows ERROR; a network error shows NET_ERROR.
        callback.setState(LoadState.ERROR);
        callback.runNow();
    }

    @Override
    public void onNetError() {
        callback.setState(LoadState.NET_ERROR);
        callback.runNow();
    }

    public void handleUsers(UsersProtocol protocol) {
        if (null != protocol.getData()) {
            fragment.dataList.addAll(protocol.getData());
        }
        // dataAdapter may still be null, so the notify is guarded. The loading page still moves
        // to SUCCEED either way.
        if (null != fragment.dataAdapter)
            fragment.dataAdapter.notifyDataSetChanged();
        callback.setState(LoadState.SUCCEED);
        callback.runNow();
    }
}
