/*
 * Lists Sina Weibo friends with follow, unfollow or invite actions. bindContent checks the stored
 * Weibo token: if it is not empty, OpenFriendsManager loads friends into FriendsLoadCallBack;
 * otherwise WeiboAuth login starts. The login result returns through onActivityResult, which
 * forwards it to LoginManager with the same sinaAuth. An invite is posted as a Weibo status by
 * shareToWeibo, built from the online-config template and URL, a mention of the friend and a
 * bundled image.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.account.OpenFriendsManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;
import com.dalmelia.zmgm.ui.widget.LoadingPage;

/**
 * 邀请新浪微博的好友
 */
public class InviteWeiboFriendsActivity extends BaseContactSearchActivity<OpenFriends> {

    /**
     * Both come from OnlineConfigModule in initShare; the template's "%s" is later replaced with
     * the current user id.
     */
    private String shareUrl;
    private String shareTemplate;

    /**
     * Created only when bindContent has to log in, and forwarded to LoginManager in
     * onActivityResult.
     */
    private WeiboAuth sinaAuth;

    private ImageModule avatarLoader;

    @Override
    protected void initViews() {
        avatarLoader = ServiceLocator.getService(ImageModule.class);
        initShare();
        super.initViews();
        searchEdit.setHint("输入用户昵称或闺蜜号");
    }

    private void initShare() {
        OnlineConfigModule config = OnlineConfigModule.getInstance();
        shareTemplate = config.getInviteFriendsContent();
        shareUrl = config.getInviteFriendsUrl();
    }

    @Override
    public void bindItem(OpenFriends item, BaseContactSearchActivity<OpenFriends>.ViewHolder holder) {
        if (item.isLocal()) {
            holder.avatarView.setIntentId(item.getLocalId());
            holder.nameView.setIntentId(item.getLocalId());
            holder.nameView.setText(item.getName());
            holder.subtitleView.setText(item.getLocalName());
            holder.subtitleView.setVisibility(View.VISIBLE);

            // Matched friends get follow or unfollow depending on UserManager's current follow
            // state.
            if (!com.dalmelia.zmgm.account.UserManager.getInstance().isFollowing(item.getLocalId())) {
                holder.actionButton.setText("关注");
                holder.actionButton.setOnClickListener(new FollowClickListener(this, item, holder));
            } else {
                holder.actionButton.setText("取消关注");
                holder.actionButton.setOnClickListener(new UnfollowClickListener(this, item, holder));
            }
        } else {
            holder.nameView.setText(item.getLocalName());
            // Friends without an app account show only the Weibo name, with the subtitle hidden.
            holder.subtitleView.setVisibility(View.GONE);
            holder.actionButton.setText("邀请");
            holder.actionButton.setOnClickListener(new NameClickListener(this, item));
        }

        // With no avatar URL, the default header drawable is loaded through the same circle loader
        // by prefixing its resource id with Constants.DRAWABLE_SCHEME.
        if (!TextUtils.isEmpty(item.getHeaderUrl())) {
            avatarLoader.displayCircleImage(holder.avatarView, item.getHeaderUrl());
        } else {
            avatarLoader.displayCircleImage(holder.avatarView, Constants.DRAWABLE_SCHEME + R.drawable.icon_header_default);
        }
    }

    @Override
    public String getSearchHint() {
        return "新浪微博好友";
    }

    @Override
    public void bindContent(LoadingPage.LoadTask loadTask) {
        // An empty stored token counts as no session, so the user has to log in before friends can
        // be loaded.
        if (!WeiboSessionStore.readToken(getApplicationContext()).getToken().isEmpty()) {
            OpenFriendsManager.getInstance().loadFriendsWithCallback(this, new FriendsLoadCallBack(this, loadTask));
        } else {
            sinaAuth = new WeiboAuth(this);
            sinaAuth.login(new SinaLoginListener(this, loadTask));
        }
    }

    public void shareToWeibo(String toUser) {
        StatusesAPI sinaShare = new StatusesAPI(WeiboSessionStore
                .readToken(this));

        Toast.makeText(this, "分享中", Toast.LENGTH_SHORT).show();

        // Share onto sina weibo
        String shareText;
        try {
            String userId = CurrentUserManager.getInstance().getUserInfo().getId();
            // Replaces every "%s" with the current user id; for example, "join %s" with id 42
            // becomes "join 42". Any exception while getting the id falls back to the raw
            // template.
            shareText = shareTemplate.replace("%s", userId);
        } catch (Exception e) {
            shareText = shareTemplate;
        }
        // The bundled logo is uploaded with the status; the two "0.0" arguments are passed as
        // coordinates.
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.test_logo);
        // Text is share text, two spaces, URL, " @", target user and a trailing space. Example: "T
        // U @amy ".
        sinaShare.upload(shareText + "  " + shareUrl + " @" + toUser + " ", bit, "0.0", "0.0", new SinaShareListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ATFriendsActivity", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The Weibo login result is handed on with the same auth object that started the login.
        LoginManager.getInstance().forwardSinaResult(sinaAuth, requestCode, resultCode, data);
    }
}
