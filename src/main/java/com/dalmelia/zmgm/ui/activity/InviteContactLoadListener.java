package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.open.contacts.ContactsFetcher;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

import java.util.Collections;
import java.util.List;

class InviteContactLoadListener implements ContactsFetcher.ContactsCallback {
    final InviteContactActivity activity;
    final LoadingPage.LoadTask loadingView;

    InviteContactLoadListener(final InviteContactActivity activity, final LoadingPage.LoadTask loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    @Override
	public void onSuccess(List<OpenFriends> friends) {
		// The list is sorted in place by OpenFriends' natural order. filteredContacts and
		// allContacts then point to the same list object.
		Collections.sort(friends);
		activity.filteredContacts = friends;
		activity.allContacts = friends;
					
		activity.adapter.notifyDataSetChanged();
		// 显示数据
		loadingView.setState(LoadingPage.LoadState.SUCCEED);
		loadingView.runNow();
	}

	@Override
	public void onFailure() {
		// A load failure and a network error set different states on the loading page, with no
		// retry.
		loadingView.setState(LoadingPage.LoadState.ERROR);
		loadingView.runNow();
        
	}

	@Override
	public void onNetError() {
		loadingView.setState(LoadingPage.LoadState.NET_ERROR);
		loadingView.runNow();
		
	}
}
