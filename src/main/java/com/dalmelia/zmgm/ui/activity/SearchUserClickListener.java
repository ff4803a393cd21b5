/*
 * Click handler for one search result that opens UserInfoActivity for its user, passing the id as
 * user_id and starting the activity from the adapter's context.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.domain.UserInfo;

class SearchUserClickListener implements View.OnClickListener {
	
	final SearchActivity.SearchResultAdapter adapter;
	final UserInfo user;
	
	SearchUserClickListener(SearchActivity.SearchResultAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), UserInfoActivity.class);
		intent.putExtra("user_id", user.getId());
		adapter.getContext().startActivity(intent);
	}
}
