/*
 * Lists the users who liked the feed named by the "feed_id" extra. initLayout creates FeedRequest
 * and reads the feed id before base layout. bindContent fetches with LikedUsersCallBack and the
 * loading task, and pull-up fetches with LikedUsersRefreshCallBack, both at offset start with page
 * size 20. The list only allows pulling from the end, so pull-down does nothing. Each row first
 * merges UserManager's cached UserInfo into its LikedUserInfo, then shows the avatar and nickname;
 * tapping a row opens UserInfoActivity.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.dto.LikedUserInfo;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.util.PicassoImageLoader;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * 赞过的用户
 */
public class LikedUsersActivity extends PullListBaseActivity<LikedUserInfo> {

    /**
     * Created in initLayout and used for both the first load and pull-up loads.
     */
    private FeedRequest likeService;

    private String feedId;

    @Override
    protected void initActionBar() {
        ActionBarHelper.ActionBarController actionBar = getActionBarController();
        actionBar.setTitleText("赞过的用户");
        actionBar.showBarVisible();
        super.initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initLayout() {
        likeService = FeedRequest.of(this);
        feedId = getIntent().getStringExtra("feed_id");
        // Both fields are set before the base initLayout runs, so they exist before any load
        // starts.
        super.initLayout();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only pull-from-end is enabled, which makes onPullUpToRefresh the single refresh path.
        setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = View.inflate(this, R.layout.item_likeduser, null);
            ViewHolder vh = new ViewHolder();
            vh.avatarView = (HeadIconView) convertView.findViewById(R.id.iv_head_icon);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(vh);
        }

        String userId = items.get(position).getUserId();
        ViewHolder holder = (ViewHolder) convertView.getTag();
        UserInfo userinfo = UserManager.getInstance().getCachedUser(userId);
        // Copies the cached user's data into the list entry itself, so the header URL and nickname
        // read next come from that merged entry.
        items.get(position).userInfoToLikedUserInfo(userinfo);

        String header_url = items.get(position).getHeader_url();
        String name = items.get(position).getNickName();

        holder.avatarView.setIntentId(userId);
        // With an empty header URL the default icon is set directly, not loaded.
        if(TextUtils.isEmpty(header_url)) {
            holder.avatarView.setImageResource(R.drawable.icon_header_default);
        } else {
            // Decodes at half of ToastUtil.dpToPx(45). Example: if that returns 90, the image is
            // sized to 45.
            PicassoImageLoader.getInstance().load(header_url).square(ToastUtil.dpToPx(45) / 2).into(holder.avatarView);
        }
        holder.nameView.setText(name);
        return convertView;
    }

    /**
     * Left empty because PULL_FROM_END mode never starts a pull-down.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefresh) {

    }

    /**
     * Start offset sent with every request, with a fixed page size of 20.
     */
    int start = 0;
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        LikedUsersRefreshCallBack callBack = new LikedUsersRefreshCallBack(this);
        // Same feed, offset and page size as the first load, but the reply goes to the refresh
        // callback.
        likeService.fetchLikedUsers(feedId, callBack, start, 20);
    }

    @Override
    public void bindContent(LoadingPage.LoadTask loadTask) {
        LikedUsersCallBack callBack = new LikedUsersCallBack(this, loadTask);
        likeService.fetchLikedUsers(feedId, callBack, start, 20);
    }

    private class ViewHolder {
        public HeadIconView avatarView;

        public TextView nameView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, UserInfoActivity.class);
        // The row id is cast to int and used as the index into items.
        i.putExtra("user_id", items.get((int) id).getUserId());
        startActivity(i);
    }
}
