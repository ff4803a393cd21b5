/*
 * Handles the reply to a BlogsListFragment load-more request: on an ok status it appends the
 * returned entries to the owner's list and redraws it, and every outcome ends the list's
 * refreshing state.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class BlogsLoadMoreCallBack extends CallBack {

	final BlogsListFragment owner;

	BlogsLoadMoreCallBack(BlogsListFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Object param) {
		handleLoadMoreSuccess((BlogsListProtocol) param);

	}

	public void handleLoadMoreSuccess(BlogsListProtocol ret) {
		if ("ok".equals(ret.getStatus())) {
			// A non-null empty page means nothing more came back and shows a toast; a null page
			// shows none.
			if (ret.getData() != null && ret.getData().size() == 0) {
				Toast.makeText(owner.getActivity(),
						"没有更多蜜语~", Toast.LENGTH_SHORT).show();
			}
			if (ret.getData() != null) {
				owner.dataList.addAll(ret.getData());
			}
			if (owner.dataAdapter != null) {
				owner.dataAdapter.notifyDataSetChanged();
			}
		}
		// Runs even when the status is not ok.
		owner.refreshList.onRefreshComplete();
	}

	@Override
	public void onNetError() {
		owner.refreshList.onRefreshComplete();
	}

	@Override
	public void onFailture(ResponseProtocol ret) {
		owner.refreshList.onRefreshComplete();
	}

}
