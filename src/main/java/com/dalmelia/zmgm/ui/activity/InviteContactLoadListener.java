/*
 * Receives the contact-fetch outcome for InviteContactActivity and drives a LoadingPage task: each
 * outcome sets a LoadState and calls runNow so the page changes view. Success first stores the
 * sorted list in the activity and notifies the adapter.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.open.contacts.ContactsFetcher;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

import java.util.Collections;
import java.util.List;

class InviteContactLoadListener implements ContactsFetcher.ContactsCallback {
    final InviteContactActivity activity;
    final LoadingPage.LoadTask loadTask;

    InviteContactLoadListener(final InviteContactActivity activity, final LoadingPage.LoadTask loadTask) {
        this.activity = activity;
        this.loadTask = loadTask;
    }

    @Override
	public void onSuccess(List<OpenFriends> friends) {
		// The list passed in is sorted in place, and filteredContacts and allContacts then refer
		// to that same list object.
		Collections.sort(friends);
		activity.filteredContacts = friends;
		activity.allContacts = friends;
					
		activity.adapter.notifyDataSetChanged();
		// 显示数据
		loadTask.setState(LoadingPage.LoadState.SUCCEED);
		loadTask.runNow();
	}

	@Override
	public void onFailure() {
		loadTask.setState(LoadingPage.LoadState.ERROR);
		loadTask.runNow();
        
	}

	@Override
	public void onNetError() {
		loadTask.setState(LoadingPage.LoadState.NET_ERROR);
		loadTask.runNow();
		
	}
}
