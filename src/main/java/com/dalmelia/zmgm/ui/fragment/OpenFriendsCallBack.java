/*
 * Finishes loading the open-platform friend list. Success makes the reply's list the adapter's
 * dataList and sets SUCCEED; failure sets ERROR. Both paths end with runNow.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.OpenFriendsProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

/*package*/ class OpenFriendsCallBack extends CallBack {

    final SinaFriendsListAdapter fragment;
    final LoadingPage.LoadTask callback;

    OpenFriendsCallBack(SinaFriendsListAdapter fragment, LoadingPage.LoadTask callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object protocol) {
        onFriendsLoaded((OpenFriendsProtocol) protocol);
    }

    public void onFriendsLoaded(OpenFriendsProtocol protocol) {
        // The reply's list object becomes dataList as returned, replacing the old list.
        fragment.dataList = protocol.getData();
        callback.setState(LoadingPage.LoadState.SUCCEED);
        callback.runNow();
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        callback.setState(LoadingPage.LoadState.ERROR);
        callback.runNow();
    }
}
