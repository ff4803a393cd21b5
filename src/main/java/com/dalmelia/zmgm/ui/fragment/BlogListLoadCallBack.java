/*
 * Finishes the first load of the blog list. On success it appends the blogs to the fragment's
 * dataList. Outside a UserInfoActivity it then records the current user as the blog owner and
 * marks the loading page SUCCEED. Inside a UserInfoActivity it registers a BlogOwnerLoadedListener
 * instead, which sets the owner and completes the task once the activity reports the user's info.
 * On failure any server message is toasted and the page is set to ERROR.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.BlogListCache;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

/*package*/ class BlogListLoadCallBack extends CallBack {
    final BlogListFragment fragment;
    /**
     * The loading page's task; each path sets a state on it and then calls runNow.
     */
    final LoadingPage.LoadTask callback;

    BlogListLoadCallBack(BlogListFragment fragment, LoadingPage.LoadTask callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object protocol) {
        onBlogsLoaded((BlogsListProtocol) protocol);
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        // TextUtils.isEmpty is true for both null and "", so either one skips the toast.
        if (!TextUtils.isEmpty(rp.getMsg())) {
            Toast.makeText(fragment.getActivity(), rp.getMsg(), Toast.LENGTH_SHORT).show();
        }
        callback.setState(LoadingPage.LoadState.ERROR);
        callback.runNow();
    }

    public void onBlogsLoaded(BlogsListProtocol protocol) {
        if (protocol.getData() != null) {
            // A reply shorter than PAGE_SIZE switches the list to pull-from-start only, so pull up
            // is no longer offered.
            if (protocol.getData().size() < Constants.PAGE_SIZE) {
                fragment.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            fragment.dataList.addAll(protocol.getData());
            // In a profile activity, SUCCEED is not set here; the listener registered below sets
            // it once the user's info arrives.
            if (fragment.getActivity() instanceof UserInfoActivity) {
                ((UserInfoActivity) fragment.getActivity()).setUserInfoListener(new BlogOwnerLoadedListener(this));
            } else {
                // Outside a profile, the listed blogs are treated as the current user's.
                BlogListCache.getInstance().setOwner(CurrentUserManager.getInstance().getUserInfo());
                callback.setState(LoadingPage.LoadState.SUCCEED);
                callback.runNow();
            }
        } else {
            // No data list: the page shows an empty list, as the picture tab's load does.
            callback.setState(LoadingPage.LoadState.SUCCEED);
            callback.runNow();
        }
    }
}
