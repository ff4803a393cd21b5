/*
 * Completes a blog-list load that was put off until the profile activity reports the owner's info.
 * It stores that user as the cache's blog owner and then marks the load task SUCCEED.
 */
package com.dalmelia.zmgm.ui.fragment;

import com.dalmelia.zmgm.account.BlogListCache;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.ui.activity.UserInfoActivity;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

/*package*/ class BlogOwnerLoadedListener implements UserInfoActivity.UserInfoListener {

    final BlogListLoadCallBack callback;

    BlogOwnerLoadedListener(BlogListLoadCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        BlogListCache.getInstance().setOwner(userInfo);
        // The load task is reached through the BlogListLoadCallBack that registered this listener.
        callback.callback.setState(LoadingPage.LoadState.SUCCEED);
        callback.callback.runNow();
    }
}
