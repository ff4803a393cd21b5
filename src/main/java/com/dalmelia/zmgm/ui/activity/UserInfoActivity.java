/*
 * Shows a user's profile page. loadUser reads the "user_id" extra and starts a UserManager fetch
 * with UserInfoLoadCallBack, keeping the request handle. initViews embeds a PicTabFragment for
 * that user's feed and decides which buttons appear, while showUserInfo fills the header, follow
 * state, role text and admin popup from a UserInfo. onClick routes the back, follower list,
 * following list, follow toggle and menu buttons. setUserInfoListener hands the loaded info to
 * another component, and setRole and setBanned change the held info and redraw it through
 * showUserInfo.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.BlogListCache;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.ui.fragment.PicTabFragment;
import com.dalmelia.zmgm.ui.widget.MenuPopup;
import com.dalmelia.zmgm.ui.widget.StickyLayout;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Set by loadUser from the intent; used for the fragment argument, the own-profile check,
	 * follow calls and the list intents.
	 */
	private String userId;
	private PicTabFragment userFeedFragment;
	private RelativeLayout followButton;
	private RelativeLayout followingButton;
	private TextView followTitle;
	TextView followCount;
	private TextView followingTitle;
	private TextView followingCount;
	private TextView usernameView;
	private TextView ageView;
	private TextView idView;
	private TextView faithView;
	/**
	 * The info last passed to showUserInfo; null until then.
	 */
	UserInfo userInfo;
	private ImageView avatarView;
	private ImageModule avatarLoader;
	private ImageButton backButton;
	private ImageButton menuButton;
	private StickyLayout stickyLayout;

	/**
	 * Rebuilt on every showUserInfo call, each time replacing the previous popup.
	 */
	private PopupWindow moreMenu;
	private TextView roleText;
	TextView toFollowText;
	private View toFollowButton;
	ImageView followImage;

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activity_userinfo);
		// loadUser sets userId, which initViews reads for the fragment argument and
		// the own-profile check.
		FeedRequest.of(this);
		loadUser();
	}

	/**
	 * Reads userId, so it depends on initLayout having called loadUser first.
	 */
	@Override
	protected void initViews()
	{
		usernameView = ((TextView) findViewById(R.id.tv_username));
		ageView = ((TextView) findViewById(R.id.tv_age));
		idView = ((TextView) findViewById(R.id.tv_id));
		faithView = ((TextView) findViewById(R.id.tv_faith));
		followImage = (ImageView) findViewById(R.id.iv_follow);
		avatarView = ((ImageView) findViewById(R.id.userInfoIcon));
		roleText = (TextView) findViewById(R.id.tv_isRole);

		followButton = (RelativeLayout) findViewById(R.id.userInfoFollowBtn);
		followButton.setOnClickListener(this);
		// Both tab layouts hold children with the same ids, so each lookup is scoped to its own
		// RelativeLayout to get the right title and count pair.
		followTitle = (TextView) followButton
				.findViewById(R.id.userInfoTabTitle);
		followCount = (TextView) followButton
				.findViewById(R.id.userInfoTabContent);
		followTitle.setText("粉丝");

		followingButton = (RelativeLayout) findViewById(R.id.userInfoFollowingBtn);
		followingButton.setOnClickListener(this);
		followingTitle = (TextView) followingButton
				.findViewById(R.id.userInfoTabTitle);
		followingCount = (TextView) followingButton
				.findViewById(R.id.userInfoTabContent);
		followingTitle.setText("关注");
		stickyLayout = (StickyLayout) findViewById(R.id.stickyLayout);
		// The shared blog list cache is emptied before the feed fragment is created and attached.
		BlogListCache.getInstance().clear();

		android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		// The fragment gets this profile's user id under "user_id" in its arguments.
		bundle.putString("user_id", userId);
		userFeedFragment = new PicTabFragment();
		userFeedFragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.content, userFeedFragment);
		fragmentTransaction.commit();
		stickyLayout.setScrollTopCheck(userFeedFragment);

		avatarLoader = ServiceLocator.getService(ImageModule.class);
		toFollowButton = findViewById(R.id.userInfoToFollowBtn);
		backButton = (ImageButton) findViewById(R.id.userInfoBackBtn);
		backButton.setOnClickListener(this);
		// On the signed-in user's own profile the follow button is made INVISIBLE, which keeps its
		// layout space; otherwise it is shown and wired to onClick.
		try
		{
			if (CurrentUserManager.getInstance().getUserInfo() != null
					&& userId.equals(CurrentUserManager.getInstance().getUserInfo()
							.getId()))
			{
				toFollowButton.setVisibility(View.INVISIBLE);
			} else
			{
				toFollowButton.setVisibility(View.VISIBLE);
				toFollowButton.setOnClickListener(this);
			}
		} catch (Exception e)
		{
			// If the check throws, for example userId is null while a user is signed in, the
			// button keeps its layout visibility but still gets the click listener.
			toFollowButton.setOnClickListener(this);
		}

		menuButton = (ImageButton) findViewById(R.id.userInfoMenuBtn);
		menuButton.setOnClickListener(this);
		// The menu button stays visible only for a logged-in super root; the || short-circuits, so
		// getUserInfo is not called when nobody is logged in. Its listener is set either way.
		if (!CurrentUserManager.getInstance().isLoggedIn()
				|| !(CurrentUserManager.getInstance().getUserInfo().isSuperRoot()))
		{
			menuButton.setVisibility(View.INVISIBLE);
		}

		toFollowText = (TextView) findViewById(R.id.userInfoToFollowTv);

	}

	/**
	 * Stores info in userInfo and fills every header view from it; info must be non-null because
	 * its getters are called directly. Example: age 25 is shown as "25" followed by the age
	 * suffix.
	 */
	void showUserInfo(UserInfo info)
	{
		this.userInfo = info;
		this.usernameView.setText(String.valueOf(info.getName()));
		this.ageView.setText(String.valueOf(info.getAge()) + "岁");
		this.idView.setText(info.getZgmId());
		// A null faith becomes the string "null" through String.valueOf, so both a null and an
		// empty faith show the placeholder text.
		if (TextUtils.isEmpty(String.valueOf(info.getFaith())) != true
				&& String.valueOf(info.getFaith()).equals("null") != true)
		{
			this.faithView.setText(String.valueOf(info.getFaith()));
		} else
		{
			this.faithView.setText("这家伙很懒，什么都没留下");
		}
		this.followingCount.setText(String.valueOf(info.getFollowingCount()));
		this.followCount.setText(String.valueOf(info.getFollowerCount()));
		this.avatarLoader
				.displayCircleImageCached(avatarView, info.getHeaderUrl());

		// Follow state comes from UserManager.isFollowing(userId), not from info, so the label and
		// icon reflect that answer at call time.
		if (UserManager.getInstance().isFollowing(userId))
		{
			this.toFollowText.setText("已关注");
			this.followImage.setImageResource(R.drawable.icon_userinfo_cancle_follow);
		} else
		{
			this.toFollowText.setText("+ 关注");
			this.followImage.setImageResource(R.drawable.icon_userinfo_follow);
		}

		// Carries the shown user's id to MenuPopup for the user-type menu.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", info.getId());
		// Role and ban text is written only when the viewer is logged in as root or super root;
		// for other viewers roleText keeps its previous content.
		if (CurrentUserManager.getInstance().isLoggedIn())
		{
			if (CurrentUserManager.getInstance().getUserInfo().isSuperRoot()
					|| CurrentUserManager.getInstance().getUserInfo().isRoot())
			{
				String text = "";
				// isRoot is checked first, so a user for whom both flags are true gets the
				// ordinary-admin label; a plain user who is not banned gets an empty string.
				if (info.isRoot())
				{
					text = "普通管理员";
				} else if (info.isSuperRoot())
				{
					text = "超级管理员";
				}
				String bantxt = "";
				if (info.getBanned() == UserInfo.BANNED_7DAYS)
				{
					bantxt = "[封号7天]";
				} else if (info.getBanned() == UserInfo.BANNED_FOREVER)
				{
					bantxt = "[永久封号]";
				}
				// 显示身份职权。
				roleText.setText(text + bantxt);
			}
		}

		// Because this runs on every call, setRole and setBanned also rebuild the popup with the
		// current id.
		moreMenu = MenuPopup.createMenu(this, map, MenuPopup.TYPE_USER);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.userInfoBackBtn:
			this.finish();
			break;
		case R.id.userInfoFollowBtn:
			// Both list screens get IS_GUEST_KEY set to true and this profile's user id.
			Intent intent = new Intent(this, FollowersActivity.class);
			intent.putExtra(Constants.IS_GUEST_KEY, true);
			intent.putExtra("user_id", userId);
			startActivity(intent);
			break;
		case R.id.userInfoFollowingBtn:
			intent = new Intent(this, FollowingActivity.class);
			intent.putExtra(Constants.IS_GUEST_KEY, true);
			intent.putExtra("user_id", userId);
			startActivity(intent);
			break;
		case R.id.userInfoToFollowBtn:
			// The button toggles: unfollow when UserManager reports following already, otherwise
			// follow; each callback receives this activity.
			if (UserManager.getInstance().isFollowing(userId))
			{
				UserManager
						.getInstance()
						.unfollow(userId,
								new UserInfoUnfollowCallBack(UserInfoActivity.this));
			} else
			{
				UserManager
						.getInstance()
						.follow(userId,
								new UserInfoFollowCallBack(UserInfoActivity.this));
			}
			break;
		case R.id.userInfoMenuBtn:
			// The menu exists once the profile is shown.
			if (moreMenu == null)
			{
				break;
			}
			// A second tap while the popup is showing closes it.
			if (moreMenu.isShowing())
			{
				moreMenu.dismiss();
			} else
			{
				int[] location = new int[2];
				backButton.getLocationOnScreen(location);
				// The popup drops down directly under menuButton with no offset.
				moreMenu.showAsDropDown(menuButton, 0, 0);
			}
			break;
		}
	}

	/**
	 * Handle of the fetch started by loadUser; setUserInfoListener asks it whether the load has
	 * finished.
	 */
	private RequestHandle requestHandle;

	public void loadUser()
	{
		userId = getIntent().getStringExtra("user_id");
		// A missing or empty id finishes the activity and returns before any fetch, so
		// requestHandle is not assigned.
		if (TextUtils.isEmpty(userId) == true)
		{
			finish();
			return;
		}

		requestHandle = UserManager.getInstance().fetchUser(userId,
				new UserInfoLoadCallBack(this));
	}

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	/**
	 * Holds a single listener; each set replaces the previous one.
	 */
	UserInfoListener userInfoListener;

	public interface UserInfoListener
	{
		void onUserInfoLoaded(UserInfo userInfo);
	}

	public void setUserInfoListener(UserInfoListener userInfoListener)
	{
		this.userInfoListener = userInfoListener;
		// If the fetch has already finished, the new listener is called at once with whatever
		// userInfo holds; otherwise it is only stored.
		if (requestHandle.isFinished())
		{
			this.userInfoListener.onUserInfoLoaded(this.userInfo);
		}
	}

	/**
	 * Changes the role on the held info when there is one, then redraws through showUserInfo so
	 * the role text and popup follow.
	 */
	public void setRole(int role)
	{
		if (this.userInfo != null)
		{
			this.userInfo.setRole(role);
		}
		showUserInfo(this.userInfo);
	}

	/**
	 * Changes the ban state on the held info when there is one, then redraws through showUserInfo
	 * so the ban tag in the role text follows.
	 */
	public void setBanned(int banned)
	{
		if (this.userInfo != null)
		{
			this.userInfo.setBanned(banned);
		}
		showUserInfo(this.userInfo);
	}
}
