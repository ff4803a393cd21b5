/*
 * Checkable list of users from UserManager. loadData calls getFollowings with a UsersLoadCallBack,
 * which appends to dataList and moves the loading page to its end state. A pull-down calls
 * fetchFollowings with a UsersRefreshCallBack, which replaces the list. Checking or unchecking a
 * row adds or removes the user in FriendCache.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.FriendCache;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

public class UserListAdapter extends ContactListAdapter<UserInfo> {

    private ImageModule moduleService;

    /**
     * Reached when a row is unchecked. removeUser takes the user out of FriendCache.
     */
    @Override
    public void removeItem(UserInfo item) {
        removeUser(item);
    }

    @Override
    public void bindViewHolder(UserInfo item, ViewHolder holder) {
        bindUserView(item, holder);
    }

    /**
     * Reached when a row is checked. addUser puts the user into FriendCache.
     */
    @Override
    public void addItem(UserInfo item) {
        addUser(item);
    }

    @Override
    public void onContentAttached() {
        moduleService = ServiceLocator.getService(ImageModule.class);
        super.onContentAttached();
    }

    public void bindUserView(UserInfo user, UserListAdapter.ViewHolder holder) {
        // Both labels show getName(). The sub label is made visible on every bind, so a recycled
        // row never keeps it hidden.
        holder.nameLabel.setText(user.getName());
        holder.subLabel.setText(user.getName());
        holder.subLabel.setVisibility(View.VISIBLE);
    }

    public void addUser(UserInfo info) {
        FriendCache.getInstance().addUser(info);
    }

    public void removeUser(UserInfo info) {
        FriendCache.getInstance().removeUser(info);
    }

    @Override
    public void loadData(final LoadTask callback) {
        // The first load only appends; clearing old rows happens only on the refresh path below.
        UserManager.getInstance().getFollowings(new UsersLoadCallBack(this, callback));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The refresh callback ends the pull animation on every outcome, so no completion call is
        // needed here.
        UserManager.getInstance().fetchFollowings(new UsersRefreshCallBack(this, refreshView));
    }
}
