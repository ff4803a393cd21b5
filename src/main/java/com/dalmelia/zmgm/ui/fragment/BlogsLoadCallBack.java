package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

/**
 * Load-more callback for blogs. Every outcome ends by setting a state on the footer
 * LoadTask and running it.
 */
class BlogsLoadCallBack extends CallBack {

    final ChannelBlogListFragment fragment;

    final LoadTask footerView;

    BlogsLoadCallBack(ChannelBlogListFragment fragment, LoadTask footerView) {
        super();
        this.fragment = fragment;
        this.footerView = footerView;
    }

    @Override
    public void onSuccess(Object object) {
        handleBlogs((BlogsListProtocol) object);
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        footerView.setState(LoadState.ERROR);
        footerView.runNow();
    }

    @Override
    public void onNetError() {
        footerView.setState(LoadState.NET_ERROR);
        footerView.runNow();
    }

    public void handleBlogs(BlogsListProtocol protocol) {
        // Appends without calling notifyDataSetChanged. The footer update below is the only
        // follow-up.
        if (null != protocol.getData() && protocol.getData().size() > 0) {
            fragment.dataList.addAll(protocol.getData());
        }
        footerView.setState(LoadState.SUCCEED);
        footerView.runNow();
    }
}
