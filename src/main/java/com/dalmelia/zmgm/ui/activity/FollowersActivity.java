/*
 * Shows a pull-to-refresh list of followers, either for the signed-in user or for another user
 * when the intent's guest flag is set. bindContent reads that flag and starts the first fetch
 * through UserManager, with a callback that reports to the loading page's task. Pull-down runs the
 * same fetch with a refresh callback, using the flag that bindContent stored. For each row,
 * getView prefers UserManager's cached copy of the user, sets one of three follow-button states
 * and attaches a FollowersClickListener that holds that user and the row's holder. Pull-up only
 * stops the refresh indicator, so the list is never paged.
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

public class FollowersActivity extends PullListBaseActivity<UserInfo> {

    /**
     * Fetched from ServiceLocator before super.initViews() runs, so it is already non-null if a
     * row is bound during base setup.
     */
    private ImageModule avatarLoader;

    /**
     * Copied from the Constants.IS_GUEST_KEY extra in bindContent; when true, both fetch paths use
     * the "user_id" extra instead of the signed-in user.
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
        actionBar.setTitleText("粉丝");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list hands in no recycled view; otherwise the holder
        // stored in the view's tag is reused, which avoids a findViewById on every bind.
        ViewHolder holder = null;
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
        // When UserManager has a cached copy for the same id, that copy replaces the list entry
        // for display only, so the row shows the latest known name, avatar and follow state while
        // items stays unchanged.
        UserInfo newUser = UserManager.getInstance().getCachedUser(user.getId());
        if (newUser != null) {
            user = newUser;
        }

        avatarLoader.displayCircleImage(holder.avatarView, user.getHeaderUrl());
        holder.nameView.setText(user.getName());
        // Both the avatar and the name carry the user id, so tapping either can open that user.
        holder.avatarView.setIntentId(user.getId());
        holder.nameView.setIntentId(user.getId());
        holder.contentView.setText(user.getFaith());

        // a recycled row may still have the button hidden
        holder.followButton.setVisibility(View.VISIBLE);
        // Three button states: followed shows a grey "已关注"; not followed but found by CurrentUserManager
        // hides the button; anything else shows the red follow button.
        if (user.isFollowing()) {
            // 判断是否被你关注
            holder.followButton.setText("已关注");
            // Grey text on the "unable" background marks a user who is already followed.
            holder.followButton.setTextColor(Color.parseColor("#b3b3b3"));
            holder.followButton.setBackgroundResource(R.color.shape_btn_follow_unable_red);
        } else {
            // A non-null result from CurrentUserManager for this id hides the button; INVISIBLE
            // rather than GONE keeps the row's layout width the same.
            UserInfo currentUser = CurrentUserManager.getInstance().getUserById(user.getId());
            if (currentUser != null) {
                holder.followButton.setVisibility(View.INVISIBLE);
            } else {
                holder.followButton.setText("+ 关注");
                holder.followButton.setTextColor(Color.parseColor("#FF4D4E"));
                holder.followButton.setBackgroundResource(R.color.shape_btn_follow_able_red);
            }
        }

        // A new listener is made on each bind, so a recycled row never acts on the user it showed
        // before.
        holder.followButton.setOnClickListener(new FollowersClickListener(this, user, holder));
        return convertView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        // Refreshes use their own callback, not the loading-page one, because the loading task
        // belongs to the first load only.
        FollowersRefreshCallBack callBack = new FollowersRefreshCallBack(this);
        if (viewingOtherUser) {
            String userId = getIntent().getStringExtra("user_id");
            UserManager.getInstance().fetchGuestFollowers(userId, callBack);
        } else {
            UserManager.getInstance().fetchFollowers(callBack);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        // No paging: the refresh is ended at once so the footer spinner does not stay visible.
        pullToRefresh.onRefreshComplete();
    }

    @Override
    public void bindContent(LoadingPage.LoadTask loadTask) {
        // The guest flag is stored here, and later pull-down refreshes rely on it.
        viewingOtherUser = getIntent().getBooleanExtra(Constants.IS_GUEST_KEY, false);
        // The first load reports to the loading page; pull-down refreshes use
        // FollowersRefreshCallBack instead.
        FollowersFirstLoadCallBack callBack = new FollowersFirstLoadCallBack(this, loadTask);
        if (viewingOtherUser) {
            String userId = getIntent().getStringExtra("user_id");
            UserManager.getInstance().fetchGuestFollowers(userId, callBack);
        } else {
            UserManager.getInstance().fetchFollowers(callBack);
        }
    }

    /**
     * Holds the row's four views once they have been looked up, and is kept in the row's tag.
     */
    class ViewHolder {
        TextView contentView;
        NameTextView nameView;
        HeadIconView avatarView;
        Button followButton;
    }
}
