/*
 * Finds and invites friends. Two RawGroupView lists hold a Weibo entry, a phone-contacts entry and
 * WeChat and QQ invite shares, and a search row opens SearchActivity. Every item click first
 * requires a logged-in user, then reads the invite url, text and title from OnlineConfigModule.
 * The Weibo entry starts a login when the stored session is not valid. onActivityResult then
 * forwards the result through LoginManager with the WeiboAuth kept in a field.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;
import com.dalmelia.zmgm.social.ShareListener;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.rawgroup.RawGroupView;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.SearchItem;
import com.dalmelia.zmgm.util.ToastUtil;

public class AddFriendsActivity extends ContentBaseActivity implements
		View.OnClickListener, RawGroupView.OnItemClickListener {	
	
	private RawGroupView friendGroup;
	private RawGroupView inviteGroup;
	private RelativeLayout searchLayout;
	
	/**
	 * Kept as a field because onActivityResult passes this same instance on. It stays null until
	 * the Weibo item is clicked without a valid session.
	 */
	private WeiboAuth sinaAuth;
	private UMSocialService shareService;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_add_friends);
		// The share service is created in initLayout, before initViews wires the listeners whose
		// clicks post shares through it.
		shareService = com.umeng.socialize.controller.UMServiceFactory
				.getUMSocialService("com.umeng.share");
		shareService.getConfig().closeToast();
		
		super.initLayout();
	}

	@Override
	protected void initViews() {	
		friendGroup = (RawGroupView) findViewById(R.id.settingContainer1);
		friendGroup.setOnItemClickListener(this);
		
		inviteGroup = (RawGroupView) findViewById(R.id.settingContainer2);
		inviteGroup.setOnItemClickListener(this);
		
		searchLayout = (RelativeLayout)findViewById(R.id.searchBtn);
		searchLayout.setOnClickListener(this);
		
		addItems();		
		
		super.initViews();
	}	

	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController c = getActionBarController();	
		c.setBarBackground(R.color.bg_common);
		c.showBackButton();
		c.setTitle("添加好友");
	}
	

	private void addItems() {	
		SearchItem sinaItem = new SearchItem();
		sinaItem.text = "新浪微博";
		sinaItem.indent = 1;
		sinaItem.setId(R.id.addFriendSina);
		sinaItem.iconRes = R.drawable.icon_search_weibo_small;
		friendGroup.addItem(sinaItem);
		
		SearchItem importPhone = new SearchItem();
		importPhone.setId(R.id.addFriendPhone);
		importPhone.text = "手机通讯录";
		importPhone.iconRes = R.drawable.icon_search_phone;
		friendGroup.addItem(importPhone);
		
		SearchItem weixinInvitationsItem = new SearchItem();
		// The invite items use the literal ids 2 and 3, which onItemClick matches in its switch.
		// They must not equal the resource ids given to the other items.
		weixinInvitationsItem.setId(2);
		weixinInvitationsItem.iconRes = R.drawable.icon_search_weixin_small;
		weixinInvitationsItem.text = "邀请微信好友";
		weixinInvitationsItem.indent = 1;
		inviteGroup.addItem(weixinInvitationsItem);
		
		SearchItem qqInvitationsItem = new SearchItem();
		qqInvitationsItem.setId(3);
		qqInvitationsItem.iconRes = R.drawable.icon_share_qq;
		qqInvitationsItem.text = "邀请QQ好友";
		inviteGroup.addItem(qqInvitationsItem);
		
		friendGroup.rebuild();	
		inviteGroup.rebuild();	
	}
	
	// onItemClick
	@Override
	public void onItemClick(View view) {
		// Each item, including phone contacts, shows a login prompt and does nothing else when no
		// user is logged in.
		if(!CurrentUserManager.getInstance().isLoggedIn()){
			ToastUtil.promptLogin();
			return;
		}
		
		OnlineConfigModule configModule = OnlineConfigModule.getInstance();
		String url = configModule.getInviteFriendsUrl();
		String content = configModule.getInviteFriendsContent();
		String title = configModule.getInviteFriendsTitle();
		switch (view.getId()) {
		case R.id.addFriendSina:
			Intent intent = new Intent(this, InviteWeiboFriendsActivity.class);
			// With a valid stored Weibo token, the invite screen opens at once. Otherwise a login
			// starts, and the prepared intent is handed to AddFriendsSinaAuthListener.
			if(WeiboSessionStore.readToken(this).isSessionValid()){
				startActivity(intent);
			}else{
				sinaAuth = new WeiboAuth(this);
				sinaAuth.login(new AddFriendsSinaAuthListener(this, intent));
			}
			break;
		case R.id.addFriendPhone:
			startActivity(new Intent(this, InviteContactActivity.class));
			break;
		case 2:
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setTargetUrl(url);
			try{
				// The %s in the configured text is replaced with the user's id. For example, "code
				// %s" with id 42 becomes "code 42". If building this text throws, the unreplaced
				// text is shared instead.
				weixinContent.setShareContent(content.replace("%s", CurrentUserManager.getInstance().getUserInfo().getId()));
			}catch(Exception e){
				weixinContent.setShareContent(content);
			}
			weixinContent.setTitle(title);
			weixinContent.setShareImage(new UMImage(this, CurrentUserManager.getInstance().getUserInfo().getHeaderUrl()));
			// setShareMedia sets the content on the one shared service, so it is set right before
			// postShare for the chosen platform.
			shareService.setShareMedia(weixinContent);
			shareService.postShare(this, SHARE_MEDIA.WEIXIN, new ShareListener(this));
			break;
		case 3:
			QQShareContent qqShareContent = new QQShareContent();
			// This replacement has no fallback, unlike the WeChat case, so an exception here
			// leaves the click handler before anything is shared.
			qqShareContent.setShareContent(content.replace("%s", CurrentUserManager.getInstance()
					.getUserInfo().getId()));
			qqShareContent.setTitle(title);
			qqShareContent.setTargetUrl(url);
			qqShareContent.setShareImage(new UMImage(this, CurrentUserManager.getInstance()
					.getUserInfo().getHeaderUrl()));
			shareService.setShareMedia(qqShareContent);
			shareService.postShare(this, SHARE_MEDIA.QQ, new ShareListener(this));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			startActivity(new Intent(this, SearchActivity.class));
			break;

		default:
			break;
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded together with sinaAuth, which is still null if no Weibo login
		// was started on this screen.
		LoginManager.getInstance().forwardSinaResult(sinaAuth, requestCode,
				resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
