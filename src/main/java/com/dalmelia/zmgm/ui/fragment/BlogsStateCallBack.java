/*
 * Turns the reply to the first blog load into a LoadingPage result: success appends the entries to
 * the owner's list and reports SUCCEED, a network error reports NET_ERROR and any other failure
 * reports ERROR, each followed by runNow on the same LoadTask.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;
import com.dalmelia.zmgm.wrapper.ClassWrapper;

import de.greenrobot.event.EventBus;

class BlogsStateCallBack extends CallBack {

	final BlogsListFragment owner;
	final LoadTask callback;

	BlogsStateCallBack(BlogsListFragment owner, LoadTask callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object param) {
		handleSuccess((BlogsListProtocol) param);
	}

	public void handleSuccess(BlogsListProtocol ret) {
		if (ret.getData() != null) {
			// Appends rather than replaces, unlike BlogsRefreshCallBack.
			owner.dataList.addAll(ret.getData());
		}
		EventBus.getDefault().post(new ClassWrapper(owner.getClass()));
		// An empty or null page leaves the stored id in NewsChecker unchanged.
		if (ret.getData() != null && ret.getData().size() > 0) {
			NewsChecker
					.getInstance()
					.setLastRecommendId(
							"" + ret.getData().get(0)
									.getCreateTime());
		}
		// On every path the state is set before runNow is called.
		callback.setState(LoadState.SUCCEED);
		callback.runNow();
	}

	@Override
	public void onNetError() {
		callback.setState(LoadState.NET_ERROR);
		callback.runNow();
	}

	@Override
	public void onFailture(ResponseProtocol ret) {
		callback.setState(LoadState.ERROR);
		callback.runNow();
	}

}
