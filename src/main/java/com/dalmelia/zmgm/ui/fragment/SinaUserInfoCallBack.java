/*
 * Finishes the friend-list load that starts after login. It reaches the adapter and the load task
 * through the SinaLoginListener that created it. Success makes the reply's list the dataList and
 * sets SUCCEED; failure sets ERROR.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.util.Log;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.OpenFriendsProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

/*package*/ class SinaUserInfoCallBack extends CallBack {

    final SinaLoginListener parent;

    SinaUserInfoCallBack(SinaLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object protocol) {
        onUserInfoLoaded((OpenFriendsProtocol) protocol);
    }

    public void onUserInfoLoaded(OpenFriendsProtocol protocol) {
        Log.e("SinaOpenApi", "onSuccess");
        // The reply's list object replaces dataList as returned.
        parent.fragment.dataList = protocol.getData();
        parent.callback.setState(LoadingPage.LoadState.SUCCEED);
        parent.callback.runNow();
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        Log.e("SinaOpenApi", "onFailture");
        parent.callback.setState(LoadingPage.LoadState.ERROR);
        parent.callback.runNow();
    }
}
