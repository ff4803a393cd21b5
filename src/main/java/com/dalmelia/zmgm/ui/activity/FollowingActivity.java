/*
 * Shows a pull-to-refresh list of the users being followed, either by the signed-in user or, when
 * the intent's guest flag is set, by the user in the "user_id" extra. bindContent stores that flag
 * and does the first fetch through UserManager with a callback that reports to the loading task.
 * Pull-down repeats the fetch with FollowingRefreshCallBack, based on the same stored flag.
 * getView draws each row from UserManager's cached copy of the user when one exists, picks the
 * follow-button state and binds a FollowingClickListener for that user and row. Pull-up only ends
 * the refresh animation.
 */
package com.dalmelia.zmgm.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.NameTextView;

/**
 * 关注列表
 */
public class FollowingActivity extends PullListBaseActivity<UserInfo> {

    /**
     * Assigned before super.initViews() so it exists before any row can be drawn.
     */
    private ImageModule avatarLoader;

    /**
     * Set only in bindContent from Constants.IS_GUEST_KEY, defaulting to false; it chooses between
     * the guest fetch and the signed-in user's fetch.
     */
    private boolean viewingOtherUser;

    @Override
    protected void initViews() {
        avatarLoader = ServiceLocator.getService(ImageModule.class);
        super.initViews();
    }

    @Override
    protected void initActionBar() {
        ActionBarHelper.ActionBarController actionBar = getActionBarController();
        actionBar.setBarBackground(R.color.bg_common);
        actionBar.showBarVisible();
        actionBar.setTitleText("关注");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the views only for a fresh row; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(this, R.layout.view_following_item, null);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.followingContentLabel);
            holder.nameView = (NameTextView) convertView.findViewById(R.id.followingTitleLabel);
            holder.avatarView = (HeadIconView) convertView.findViewById(R.id.followingIcon);
            holder.followButton = (Button) convertView.findViewById(R.id.followingBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfo user = items.get(position);
        // The cached user, when present, overrides the list entry for display, so follow state
        // changed elsewhere is shown without refetching the list.
        UserInfo newUser = UserManager.getInstance().getCachedUser(user.getId());

        if(newUser != null) {
            user = newUser;
        }

        avatarLoader.displayCircleImage(holder.avatarView, user.getHeaderUrl());
        holder.nameView.setText(user.getName());
        // Name and avatar both receive the user id as their navigation target.
        holder.nameView.setIntentId(user.getId());
        holder.avatarView.setIntentId(user.getId());
        holder.contentView.setText(user.getFaith());

        // a recycled row may still have the button hidden
        holder.followButton.setVisibility(View.VISIBLE);
        // Followed users get a grey "已关注" label. Users returned by CurrentUserManager get a hidden
        // button. All others get the red follow button.
        if (user.isFollowing()) {
            // 判断是否被你关注
            holder.followButton.setText("已关注");
            // The grey colour and "unable" background mark the already-followed state.
            holder.followButton.setTextColor(Color.parseColor("#b3b3b3"));
            holder.followButton.setBackgroundResource(R.color.shape_btn_follow_unable_red);
        } else {
            // If CurrentUserManager returns a user for this id, the button is made INVISIBLE,
            // which keeps its space in the row.
            UserInfo currentUser = CurrentUserManager.getInstance().getUserById(user.getId());
            if (currentUser != null) {
                holder.followButton.setVisibility(View.INVISIBLE);
            } else {
                holder.followButton.setText("+ 关注");
                holder.followButton.setTextColor(Color.parseColor("#FF4D4E"));
                holder.followButton.setBackgroundResource(R.color.shape_btn_follow_able_red);
            }
        }

        // The listener is rebuilt on every bind so it always refers to the user now shown in this
        // row.
        holder.followButton.setOnClickListener(new FollowingClickListener(this, user, holder));

        return convertView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        // The refresh callback is separate from the first-load one, which needs the loading task.
        FollowingRefreshCallBack callBack = new FollowingRefreshCallBack(this);
        if (viewingOtherUser) {
            String userId = getIntent().getStringExtra("user_id");
            UserManager.getInstance().fetchGuestFollowings(userId, callBack);
        } else {
            UserManager.getInstance().fetchFollowings(callBack);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        // Paging is not supported, so the pull-up gesture is completed immediately.
        pullToRefresh.onRefreshComplete();
    }

    @Override
    public void bindContent(LoadingPage.LoadTask loadTask) {
        // Read here and kept for later pull-down refreshes.
        viewingOtherUser = getIntent().getBooleanExtra(Constants.IS_GUEST_KEY, false);
        // The first load completes the loading page; refreshes use FollowingRefreshCallBack.
        FollowingFirstLoadCallBack callBack = new FollowingFirstLoadCallBack(this, loadTask);
        if (viewingOtherUser) {
            String userId = getIntent().getStringExtra("user_id");
            UserManager.getInstance().fetchGuestFollowings(userId, callBack);
        } else {
            UserManager.getInstance().fetchFollowings(callBack);
        }
    }

    /**
     * Caches the row's four child views, and is stored as the row's tag.
     */
    class ViewHolder {
        TextView contentView;

        NameTextView nameView;

        HeadIconView avatarView;

        Button followButton;
    }
}
