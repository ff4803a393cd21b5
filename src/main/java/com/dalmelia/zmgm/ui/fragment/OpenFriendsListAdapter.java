/*
 * Checkable list of the phone's contacts. loadData reads them through ContactsFetcher into
 * dataList and marks the loading page SUCCEED. Checking or unchecking a row adds or removes that
 * contact among FriendCache's local friends. A row shows the name with the local name below it, or
 * only the local name when the name is empty.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.account.FriendCache;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.open.contacts.ContactsFetcher;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * 展示本地 好友联系人 并选择@ 的好友数据
 */
public class OpenFriendsListAdapter extends ContactListAdapter<OpenFriends> {

    private ImageModule moduleService;

    /**
     * Reached when a row is unchecked. removeFriend takes the contact out of FriendCache's local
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
     * Reached when a row is checked. addFriend puts the contact into FriendCache's local friends.
     */
    @Override
    public void addItem(OpenFriends item) {
        addFriend(item);
    }

    @Override
    public void onContentAttached() {
        moduleService = ServiceLocator.getService(ImageModule.class);
        super.onContentAttached();
    }

    public void bindFriendView(OpenFriends friends, ViewHolder holder) {
        // Example: name "Ann" with local name "Annie" shows Ann above Annie; an empty or null name
        // shows Annie alone and hides the sub label.
        if (!TextUtils.isEmpty(friends.getName())) {
            holder.nameLabel.setText(friends.getName());
            holder.subLabel.setText(friends.getLocalName());
            holder.subLabel.setVisibility(View.VISIBLE);
        } else {
            holder.nameLabel.setText(friends.getLocalName());
            // GONE rather than INVISIBLE frees the sub label's space. A recycled row gets the
            // label back because the branch above sets it VISIBLE.
            holder.subLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(final LoadTask callback) {
        // dataList is replaced rather than appended to, so a repeated load does not duplicate
        // contacts. The call returns the list directly, before the state is set.
        dataList = ContactsFetcher.getInstance().readPhoneContacts(ToastUtil.getContext());
        callback.setState(LoadState.SUCCEED);
        callback.runNow();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull refresh does not reread contacts; it only calls onRefreshComplete().
        refreshView.onRefreshComplete();
    }

    public void addFriend(OpenFriends friends) {
        FriendCache.getInstance().addLocalFriend(friends);
    }

    public void removeFriend(OpenFriends friends) {
        FriendCache.getInstance().removeLocalFriend(friends);
    }
}
