package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

/**
 * First-load callback for ChannelBlogListFragment. Every outcome ends by setting a state on the
 * loading page's LoadTask and running it.
 */
class BlogsLoadCallBack extends CallBack {

    final ChannelBlogListFragment fragment;

    final LoadTask callback;

    BlogsLoadCallBack(ChannelBlogListFragment fragment, LoadTask callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        handleBlogs((BlogsListProtocol) object);
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        callback.setState(LoadState.ERROR);
        callback.runNow();
    }

    @Override
    public void onNetError() {
        callback.setState(LoadState.NET_ERROR);
        callback.runNow();
    }

    public void handleBlogs(BlogsListProtocol protocol) {
        // Appends without calling notifyDataSetChanged. The state update below is the only
        // follow-up.
        if (null != protocol.getData() && protocol.getData().size() > 0) {
            fragment.dataList.addAll(protocol.getData());
        }
        callback.setState(LoadState.SUCCEED);
        callback.runNow();
    }
}
