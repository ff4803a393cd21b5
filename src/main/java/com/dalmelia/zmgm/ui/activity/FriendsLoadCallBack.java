/*
 * Receives the friends list for InviteWeiboFriendsActivity. It sorts the list and installs it as
 * both the full and the filtered contact list, refreshes the adapter and marks the load task as
 * succeeded. On failure it marks the task as errored instead.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.OpenFriendsProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

import java.util.Collections;

class FriendsLoadCallBack extends CallBack {
    final InviteWeiboFriendsActivity activity;
    final LoadingPage.LoadTask loader;

    FriendsLoadCallBack(InviteWeiboFriendsActivity activity, LoadingPage.LoadTask loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object t) {
        onFriendsLoaded((OpenFriendsProtocol) t);
    }

    public void onFriendsLoaded(OpenFriendsProtocol t) {

        // Sorting happens in place by the elements' natural order, so both fields below share one
        // sorted list.
        Collections.sort(t.getData());
        activity.filteredContacts = t.getData();
        activity.allContacts = t.getData();
        activity.adapter.notifyDataSetChanged();
        // The state is set before runNow so the run uses the outcome just stored; the failure path
        // follows the same order.
        loader.setState(LoadingPage.LoadState.SUCCEED);
        loader.runNow();
    }

    @Override
    public void onFailture(ResponseProtocol t) {
        loader.setState(LoadingPage.LoadState.ERROR);
        loader.runNow();
    }


}
