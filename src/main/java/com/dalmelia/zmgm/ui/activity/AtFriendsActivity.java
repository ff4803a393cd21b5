/*
 * Lets the user pick friends to mention across three pager pages, whose fragments are listed by
 * class and built by FragmentClassPagerAdapter. FriendCache is cleared each time the views are set
 * up. The right action-bar button reads the chosen open friends from it and posts them as one
 * Weibo status if a Weibo session exists. It then returns the start and count extras it was
 * started with as RESULT_OK. Activity results are relayed to the Weibo friends fragment.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FriendCache;
import com.dalmelia.zmgm.adapter.FragmentClassPagerAdapter;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;
import com.dalmelia.zmgm.ui.fragment.OpenFriendsListAdapter;
import com.dalmelia.zmgm.ui.fragment.SinaFriendsListAdapter;
import com.dalmelia.zmgm.ui.fragment.UserListAdapter;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

import java.util.List;

public class AtFriendsActivity extends ContentBaseActivity implements
		View.OnClickListener {

	public static final int REQUEST_CODE = 111;
	
	/**
	 * The array order fixes the page index. Indexes 0, 1 and 2 match the tab clicks in onClick and
	 * the positions of the underline indicator.
	 */
	private Class[] fragmentClasses = new Class[]{
			UserListAdapter.class,
			SinaFriendsListAdapter.class,
			OpenFriendsListAdapter.class
	};
	
	private ViewPager pager;
	private TextView tabFollow;
	private TextView tabWeibo;
	private TextView tabPhone;
	private FragmentClassPagerAdapter pagerAdapter;
	

	@Override
	protected void initViews() {
		// The content view is set here rather than in initLayout, and it must come before the
		// findViewById calls below.
		setContentView(R.layout.activity_at_friends);

		tabFollow = (TextView) findViewById(R.id.atFriendsTabFollowBtn);
		tabWeibo = (TextView) findViewById(R.id.atFriendsTabWeiboBtn);
		tabPhone = (TextView) findViewById(R.id.atFriendsTabPhoneBtn);

		tabWeibo.setOnClickListener(this);
		tabPhone.setOnClickListener(this);
		tabFollow.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.atFriendsViewPager);
		
		pagerAdapter = new FragmentClassPagerAdapter(
				getSupportFragmentManager(), fragmentClasses);
		pager.setAdapter(pagerAdapter);

		UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.viewPagerIndicator);
		indicator.setViewPager(pager);
		indicator.setFades(false);
		indicator.setSelectedColor(getResources().getColor(R.color.bg_common));
		
		// The cache is cleared on every setup, so entries from an earlier visit are not posted
		// now.
		FriendCache.getInstance().clear();
		
		super.initViews();
	}


	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController c = getActionBarController();
		c.setCustomLayout(this, R.layout.actionbar_2);
		c.setBarBackground(R.color.bg_common);
		TextView right = (TextView)c.findViewById(R.id.actionBarRightBtn);
		right.setText("完成");
		right.setOnClickListener(this);
		c.showBackButton();
		c.setTitle("@一些蜜友");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionBarRightBtn:
			postMentionsAndFinish();
			break;
		case R.id.atFriendsTabFollowBtn:
			pager.setCurrentItem(0);
			break;
		case R.id.atFriendsTabWeiboBtn:
			pager.setCurrentItem(1);
			break;
		case R.id.atFriendsTabPhoneBtn:
			pager.setCurrentItem(2);
			break;
		}

	}

	/**
	 * 已登录微博时将@好友的内容发到微博，然后返回结果并关闭
	 */
	private void postMentionsAndFinish() {		
		List<OpenFriends> friends = FriendCache.getInstance()
				.getOpenFriends();
		WeiboAuth sinaAuth = new WeiboAuth(this);

		OnlineConfigModule configModule = OnlineConfigModule.getInstance();
		if (WeiboAuth.isLoggedIn(this)) {
			// An empty list posts nothing, but the result is still returned and the screen still
			// finishes.
			if(friends.size()!=0){
				com.sina.weibo.sdk.openapi.StatusesAPI weibo = 
						new com.sina.weibo.sdk.openapi.StatusesAPI(WeiboSessionStore.readToken(this));
				StringBuilder sb = new StringBuilder();
				for(OpenFriends f: friends){
					// Each friend adds its own @name followed by the configured text and url. With
					// three friends, the text and url appear three times in one status.
					sb.append("@"+f.getLocalName()+"    "+configModule.getAtFriendsContent()+"   "+configModule.getAtFriendsUrl());
				}
				// The status is sent with "0.0" for both coordinate arguments, and its outcome
				// goes to AtFriendsShareListener. finish() below runs as soon as this call
				// returns.
				weibo.update(sb.toString(), "0.0", "0.0", new AtFriendsShareListener(this));
			}
		}
		Intent intent = new Intent();
		// Both extras are copied back unchanged and default to 0 when they are absent.
		intent.putExtra("start", getIntent().getIntExtra("start", 0));
		intent.putExtra("count", getIntent().getIntExtra("count", 0));
		setResult(RESULT_OK, intent);
		finish();
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed by hand only to fragments of the Weibo friends class that the
		// fragment manager holds. Other pages get nothing.
		List<Fragment> fs = getSupportFragmentManager().getFragments();
		for(Fragment f :fs){
			if(f instanceof SinaFriendsListAdapter){
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

}
