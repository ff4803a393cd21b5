/*
 * Lists the phone's contacts so they can be followed or invited. bindContent uploads the contacts
 * through ContactsFetcher, and InviteContactLoadListener reports the result to the loading task.
 * bindItem shows a contact that has a matching account (isLocal) with a follow or unfollow button,
 * chosen by UserManager.isFollowing. Any other contact gets an invite button. initShare loads the
 * invite text and URL from OnlineConfigModule and the share service, and runs before the base
 * initViews.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.open.contacts.ContactsFetcher;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

/**
 * 邀请通讯录好友
 */
public class InviteContactActivity extends BaseContactSearchActivity<OpenFriends> {

    /**
     * Invite text and link, both read from online config in initShare.
     */
    String inviteContent;
    String inviteUrl;

    private UMSocialService shareService;

    @Override
    protected void initViews() {
        // Runs before super.initViews() so the share fields are set before the base class builds
        // the list.
        initShare();
        super.initViews();
        searchEdit.setHint("输入用户昵称或手机号码");
    }

    @Override
    public void bindItem(OpenFriends user, BaseContactSearchActivity<OpenFriends>.ViewHolder holder) {
        if (user.isLocal()) {
            // For matched contacts the app account id is the tap target, the account name is the
            // title and the contact's own name is the subtitle.
            holder.avatarView.setIntentId(user.getLocalId());
            holder.nameView.setIntentId(user.getLocalId());
            holder.nameView.setText(user.getName());
            holder.subtitleView.setText(user.getLocalName());
            holder.subtitleView.setVisibility(View.VISIBLE);

            // Follow state is read from UserManager on each bind, so the button shows follow or
            // unfollow to match.
            if (!UserManager.getInstance().isFollowing(user.getLocalId())) {
                holder.actionButton.setText("关注");
                holder.actionButton.setOnClickListener(new FollowFriendClickListener(this, user, holder));
            } else {
                holder.actionButton.setText("取消关注");
                holder.actionButton.setOnClickListener(new UnfollowFriendClickListener(this, user, holder));
            }
        } else {
            // Contacts without an account show their contact name, with getId() as the subtitle.
            holder.nameView.setText(user.getLocalName());
            holder.subtitleView.setText(user.getId());
            holder.actionButton.setText("邀请");
            holder.actionButton.setOnClickListener(new InviteSmsClickListener(this, user));
        }
    }

    private void initShare() {
        OnlineConfigModule config = OnlineConfigModule.getInstance();
        inviteContent = config.getInviteFriendsContent();
        inviteUrl = config.getInviteFriendsUrl();
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    @Override
    public String getSearchHint() {
        return "通讯录好友";
    }

    @Override
    public void bindContent(LoadingPage.LoadTask loadTask) {
        ContactsFetcher fetcher = ContactsFetcher.getInstance();
        // The upload and the load listener together decide when the loading page finishes.
        fetcher.uploadContacts(this, new InviteContactLoadListener(this, loadTask));
    }

}
