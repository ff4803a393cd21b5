/*
 * Completes the Weibo friends load started by SinaLoginListener. Loaded friends become the
 * activity's filtered contacts and the shared load task is marked succeeded. A failure marks it as
 * errored, and both outcomes log under the SinaOpenApi tag.
 */
package com.dalmelia.zmgm.ui.activity;

import android.util.Log;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.OpenFriendsProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class SinaFriendsCallBack extends CallBack {
    final SinaLoginListener parent;

    SinaFriendsCallBack(SinaLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object t) {
        onSinaFriendsLoaded((OpenFriendsProtocol) t);
    }

    public void onSinaFriendsLoaded(OpenFriendsProtocol t) {
        Log.e("SinaOpenApi", "onSuccess");
        parent.activity.filteredContacts = t.getData();
        // The loader comes from the login listener, so the task handed to bindContent is the one
        // that gets updated.
        parent.loader.setState(LoadingPage.LoadState.SUCCEED);
        parent.loader.runNow();
    }

    @Override
    public void onFailture(ResponseProtocol t) {
        Log.e("SinaOpenApi", "onFailture");
        parent.loader.setState(LoadingPage.LoadState.ERROR);
        parent.loader.runNow();
    }


}
