package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

class BlogsListCallBack extends CallBack {
	final DynamicActivity activity;
	final LoadingPage.LoadTask loadTask;
	
	BlogsListCallBack(DynamicActivity activity, LoadingPage.LoadTask loadTask) {
		this.activity = activity;
		this.loadTask = loadTask;
	}
	
	@Override
	public void onSuccess(Object o) {
		handleBlogs((BlogsListProtocol)o);
	}
	
	/**
	 * Network errors set NET_ERROR, while server failures set ERROR, so the loading page can tell
	 * them apart.
	 */
	@Override
	public void onNetError() {
		loadTask.setState(LoadingPage.LoadState.NET_ERROR);
		loadTask.runNow();
	}

	/**
	 * Appends a page to the items. The loading page is set to SUCCEED even when the page has no
	 * data.
	 */
	public void handleBlogs(BlogsListProtocol protocol) {
		if(protocol.getData()!= null){
			if(protocol.getData().size()<Constants.PAGE_SIZE){
			}
			activity.items.addAll(protocol.getData());
			// If the adapter does not exist yet, the items are still kept.
			if (activity.adapter!= null){
				activity.adapter.notifyDataSetChanged();
			}
		}
		loadTask.setState(LoadingPage.LoadState.SUCCEED);
		loadTask.runNow();
	}
	
	@Override
	public void onFailture(ResponseProtocol protocol) {
		if(!TextUtils.isEmpty(protocol.getMsg())){
			Toast.makeText(activity, protocol.getMsg(),Toast.LENGTH_SHORT).show();
		}
		loadTask.setState(LoadingPage.LoadState.ERROR);
		loadTask.runNow();
	}
}
