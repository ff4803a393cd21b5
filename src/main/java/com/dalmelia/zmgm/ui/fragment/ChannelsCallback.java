/*
 * Handles the channel-list reply for CirclesFragment: the channels are cached, then replace the
 * fragment's list, which is redrawn. A failed reply changes nothing.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ListChannelProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.CacheStore;

class ChannelsCallback extends JSONHandler<ListChannelProtocol> {

    final CirclesFragment fragment;

    ChannelsCallback(CirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        onChannelsLoaded((ListChannelProtocol) response);
    }

    public void onChannelsLoaded(ListChannelProtocol response) {
        // Written under the same keys that CirclesFragment.initView reads, so the next start shows
        // these channels from the cache.
        CacheStore.putList("values", "channels", response.getData());
        fragment.channels.clear();
        fragment.channels.addAll(response.getData());
        fragment.channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailture(ResponseProtocol content) {
    }
}
