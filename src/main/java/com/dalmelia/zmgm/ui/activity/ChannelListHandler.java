/*
 * Receives the channel list for ChannelSelectActivity, caches it, replaces the activity's channels
 * with it and refreshes the adapter; failures are ignored and leave the list as it was.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ListChannelProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.CacheStore;

class ChannelListHandler extends JSONHandler<ListChannelProtocol> {
	final ChannelSelectActivity activity;
	
	ChannelListHandler(ChannelSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseProtocol protocol) {
		bindChannels((ListChannelProtocol)protocol);
	}
	
	public void bindChannels(ListChannelProtocol protocol) {
		// Stored under the fixed "values"/"channels" keys before the on-screen list changes.
		CacheStore.putList("values", "channels", protocol.getData());
		activity.channels.clear();
		activity.channels.addAll(protocol.getData());
		activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFailture(ResponseProtocol protocol) {
	}
}
