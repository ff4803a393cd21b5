/*
 * Handles the reply to a BlogsListFragment pull-down refresh: it replaces the owner's list with
 * the returned page, records the newest entry in NewsChecker, announces the owner's class on the
 * default EventBus and ends the refreshing state; errors only end that state.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.wrapper.ClassWrapper;

import de.greenrobot.event.EventBus;

class BlogsRefreshCallBack extends CallBack {

	final BlogsListFragment owner;
	
	BlogsRefreshCallBack(BlogsListFragment owner){
		this.owner = owner;
	}
	@Override
	public void onSuccess(Object param) {
		handleRefreshSuccess((BlogsListProtocol) param);
	}

	public void handleRefreshSuccess(BlogsListProtocol ret) {
		// Cleared before the null check, so a null page leaves the list empty.
		owner.dataList.clear();
		if (ret.getData() != null) {
			owner.dataList.addAll(ret.getData());
			// The entry at index 0 is stored as a string, e.g. a createTime of 1500 becomes
			// "1500".
			if (ret.getData().size() > 0) {
				NewsChecker
						.getInstance()
						.setLastRecommendId(
								"" + ret.getData().get(0)
										.getCreateTime());
			}
		}
		if (owner.dataAdapter != null) {
			owner.dataAdapter.notifyDataSetChanged();
		}
		EventBus.getDefault().post(new ClassWrapper(owner.getClass()));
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
