/*
 * Checkable list of Weibo friends. loadData checks the stored Weibo token. When there is one, it
 * asks OpenFriendsManager for the friends through an OpenFriendsCallBack. When there is none, it
 * starts a WeiboAuth login whose SinaLoginListener carries the same LoadTask. The login reply
 * returns through onActivityResult, which hands it to LoginManager together with the WeiboAuth
 * kept in sinaFetcher. Checking or unchecking a row adds or removes the friend among FriendCache's
 * open friends, and a row shows an avatar when a header URL is set.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.FriendCache;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.account.OpenFriendsManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;
import com.dalmelia.zmgm.ui.activity.BaseActivity;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * <p>
 *     拉取新浪微博的好友，头像，计算@好友
 *     </p>
 *
 */
public class SinaFriendsListAdapter extends ContactListAdapter<OpenFriends> {

    private ImageModule moduleService;

    /**
     * Set only when loadData takes the login path; onActivityResult passes whatever it holds at
     * that moment.
     */
    private WeiboAuth sinaFetcher;

    /**
     * Reached when a row is unchecked. removeFriend takes the friend out of FriendCache's open
     * friends.
     */
    @Override
    public void removeItem(OpenFriends item) {
        removeFriend(item);
    }

    @Override
    public void bindViewHolder(OpenFriends item, ViewHolder holder) {
        bindFriendView(item, holder);
    }

    /**
     * Reached when a row is checked. addFriend puts the friend into FriendCache's open friends.
     */
    @Override
    public void addItem(OpenFriends item) {
        addFriend(item);
    }

    @Override
    public void onContentAttached() {
        // This must be set before any row binds, since bindFriendView uses it for every friend
        // with a header URL.
        moduleService = ServiceLocator.getService(ImageModule.class);
        super.onContentAttached();
    }

    /**
     * 动态加载头像
     */
    public void bindFriendView(OpenFriends friends, ViewHolder holder) {
        // Same labelling as the phone contact list: an empty or null name falls back to the local
        // name alone, with the sub label hidden.
        if (!TextUtils.isEmpty(friends.getName())) {
            holder.nameLabel.setText(friends.getName());
            holder.subLabel.setText(friends.getLocalName());
            holder.subLabel.setVisibility(View.VISIBLE);
        } else {
            holder.nameLabel.setText(friends.getLocalName());
            holder.subLabel.setVisibility(View.GONE);
        }
        // The circle-cropped avatar is requested only for a non-empty header URL; otherwise the
        // avatar view is left untouched.
        if (!TextUtils.isEmpty(friends.getHeaderUrl())) {
            moduleService.displayCircleImage(holder.avatar, friends.getHeaderUrl());
        }
    }

    @Override
    public void loadData(final LoadTask callback) {
        // Without a stored access token the user has to log in to Weibo first
        if(!(WeiboSessionStore.readToken(ToastUtil.getContext()).getToken().isEmpty())){
            Log.d("start","getFriends1");
            // The host activity is cast to BaseActivity. OpenFriendsCallBack gets both this
            // fragment and the LoadTask, so the loading page can be finished from the reply.
            OpenFriendsManager.getInstance().loadFriendsWithCallback(((BaseActivity)getActivity()), new OpenFriendsCallBack(this,callback));
        } else{
            sinaFetcher = new WeiboAuth(getActivity());
            sinaFetcher.login(new SinaLoginListener(this, callback));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Refresh does not reload friends; it only calls onRefreshComplete().
        refreshView.onRefreshComplete();
    }

    public void addFriend(OpenFriends friends) {
        FriendCache.getInstance().addOpenFriend(friends);
    }

    public void removeFriend(OpenFriends friends) {
        FriendCache.getInstance().removeOpenFriend(friends);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result that reaches this fragment is forwarded with its request and result codes,
        // and LoginManager matches them to the login.
        LoginManager.getInstance().forwardSinaResult(sinaFetcher, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
