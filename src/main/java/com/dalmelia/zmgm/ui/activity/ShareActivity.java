/*
 * Shows a grid of six share channels and sends one piece of content (title, text, image, link) to
 * whichever channel the user taps. loadIntentData fills the shared fields from the launching
 * Intent before the grid is built, and falls back to online config defaults where values are
 * missing. onItemClick then does one of three things: it builds a channel-specific payload for the
 * single Umeng service, starts an SMS intent, or posts through the Weibo API, and then it finishes
 * the activity. Weibo relies on a stored token, and without a valid session it starts a login
 * first. onActivityResult forwards returned results to the Umeng SSO handler and to LoginManager.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.open.sina.WeiboSessionStore;
import com.dalmelia.zmgm.social.ShareListener;

public class ShareActivity extends Activity implements AdapterView.OnItemClickListener {
	GridView gridView;
	/**
	 * Labels and icons are matched by index, and that index is the position onItemClick switches
	 * on, so both arrays and the switch cases must keep the same order.
	 */
	private String[] shareNames = { "微信好友", "微信朋友圈", "SMS", "新浪微博", "QQ", "QQ空间" };
	private Integer[] shareIcons = { R.drawable.share_weixin, R.drawable.share_friends,
			R.drawable.share_sms, R.drawable.share_weibo, R.drawable.share_qq,
			R.drawable.share_qqz };
	/**
	 * One Umeng service is shared by every channel, and each tap replaces its share media before
	 * posting.
	 */
	private UMSocialService socialService;
	/**
	 * This is only set when a Weibo login is started from this screen, but onActivityResult passes
	 * it along either way.
	 */
	private WeiboAuth wbAuth;
	// 弹窗分享标题,正文,图片,博客id和链接
	private String title, content, imageUrl, blogId, targetUrl;
	// 是否发送默认的图片
	private boolean useDefaultImage = false;

	@Override
	protected void onCreate(Bundle arg0) {
		this.setContentView(R.layout.activity_pup_share);
		loadIntentData();
		initGridView();
		socialService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
		socialService.getConfig().closeToast();
		super.onCreate(arg0);
	}

	/**
	 * Title and target link fall back to OnlineConfigModule defaults when missing or empty.
	 * Content, image and blog id are kept as given and may be null.
	 */
	private void loadIntentData() {
		OnlineConfigModule config = OnlineConfigModule.getInstance();
		title = this.getIntent().getStringExtra("title");
		if(TextUtils.isEmpty(title)){
			title = config.getDefaultShareTitle();
		}
		content = this.getIntent().getStringExtra("content");
		imageUrl = this.getIntent().getStringExtra("image_url");
		blogId = this.getIntent().getStringExtra("blog_id");
		if (TextUtils.isEmpty(imageUrl)) {
			useDefaultImage = true;
		}
		targetUrl = this.getIntent().getStringExtra("target_url");
		if(TextUtils.isEmpty(targetUrl)){
			targetUrl = config.getDefaultShareUrl();
		}		
		// The link may hold a "[blog]" placeholder, which is filled with the blog id: "p/[blog]"
		// with blogId "42" becomes "p/42". Without a blog id the placeholder stays.
		if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(blogId)) {
			targetUrl = targetUrl.replace("[blog]", blogId);
		}
	}

	private void initGridView() {
		gridView = (GridView) findViewById(R.id.girdView_share);
		gridView.setAdapter(new ShareWayAdapter());
		gridView.setOnItemClickListener(this);
	}

	public void quit(View view) {
		this.finish();
	}

	class ShareWayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shareNames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh item view on every call and does not reuse convertView.
			View share_item_view = View.inflate(ShareActivity.this,
					R.layout.view_share_way, null);
			ImageView share_image = (ImageView) share_item_view
					.findViewById(R.id.iv_share_way_img);
			share_image.setImageResource(shareIcons[position]);
			TextView share_item_text = (TextView) share_item_view
					.findViewById(R.id.tv_share_way_name);
			share_item_text.setText(shareNames[position]);
			return share_item_view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each case builds its payload from the fields set in loadIntentData. An empty image URL
		// makes the bundled test_logo drawable the share image.
		switch (position) {
		// 微信好友分享
		case 0:
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setTargetUrl(targetUrl);
			weixinContent.setShareContent(content);
			weixinContent.setTitle(title);
			if (TextUtils.isEmpty(imageUrl)) {
				weixinContent.setShareImage(new UMImage(this, R.drawable.test_logo));
			} else {
				weixinContent.setShareImage(new UMImage(this, imageUrl));
			}
			socialService.setShareMedia(weixinContent);
			socialService.postShare(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
					new ShareListener(this));
			break;
		case 1:
			CircleShareContent friendContent = new CircleShareContent();
			friendContent.setShareContent(content);
			friendContent.setTitle(title);
			friendContent.setTargetUrl(targetUrl);
			if (TextUtils.isEmpty(imageUrl)) {
				friendContent.setShareImage(new UMImage(this, R.drawable.test_logo));
			} else {
				friendContent.setShareImage(new UMImage(this, imageUrl));
			}
			socialService.setShareMedia(friendContent);
			socialService.postShare(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
					new ShareListener(this));
			break;
		case 2:
			// "smsto:" with no number opens the SMS composer without a recipient. The body is the
			// content followed directly by the link, with no separator.
			Uri uri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			sendIntent.putExtra("sms_body", content + targetUrl);
			startActivity(sendIntent);
			break;
		case 3:
			// The Sina SSO handler is registered so onActivityResult can find it by request code.
			// If the stored token is not valid, sharing waits on a Weibo login through
			// ShareSinaAuthListener; otherwise it posts at once.
			socialService.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());
			if (!WeiboSessionStore.readToken(this).isSessionValid()) {
				wbAuth = new WeiboAuth(this);
				wbAuth.login(new ShareSinaAuthListener(this));
			} else {
				shareToSinaWeibo();
			}			
			break;
		case 4:
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(content);
			qqShareContent.setTitle(title);
			qqShareContent.setTargetUrl(targetUrl);
			if (TextUtils.isEmpty(imageUrl)) {
				qqShareContent.setShareImage(new UMImage(this, R.drawable.test_logo));
			} else {
				qqShareContent.setShareImage(new UMImage(this, imageUrl));
			}
			socialService.setShareMedia(qqShareContent);
			socialService.postShare(this, com.umeng.socialize.bean.SHARE_MEDIA.QQ, new ShareListener(this));
			break;
		case 5:
			QQShareContent qzoneShareContent = new QQShareContent();
			qzoneShareContent.setShareContent(content);
			qzoneShareContent.setTitle(title);
			if (TextUtils.isEmpty(imageUrl)) {
				qzoneShareContent.setShareImage(new UMImage(this, R.drawable.test_logo));
			} else {
				qzoneShareContent.setShareImage(new UMImage(this, imageUrl));
			}			
			qzoneShareContent.setTargetUrl(targetUrl);
			socialService.setShareMedia(qzoneShareContent);
			socialService.postShare(this, com.umeng.socialize.bean.SHARE_MEDIA.QZONE,
					new ShareListener(this));
			break;
		}
		// Every tap ends the activity, whichever channel was chosen.
		this.finish();
	}

	public void cancle(View view) {
		this.finish();
	}

	/**
	 * Posts a status built from the content, a space, the link and a trailing space, using the
	 * stored token. With no image URL, the bundled test_logo is decoded and uploaded as a bitmap;
	 * otherwise the URL itself goes to uploadUrlText. The "0.0" strings fill both location
	 * arguments.
	 */
	public void shareToSinaWeibo() {
		com.sina.weibo.sdk.openapi.StatusesAPI weiboShareAPI = new com.sina.weibo.sdk.openapi.StatusesAPI(
				WeiboSessionStore.readToken(this));
		Toast.makeText(this, "分享中", Toast.LENGTH_SHORT).show();
		if (TextUtils.isEmpty(imageUrl)) {
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.test_logo);
			weiboShareAPI.upload(content + " " + targetUrl + " ", bitmap, "0.0",
					"0.0", new ShareWeiboBitmapListener(this));
		} else {
			weiboShareAPI.uploadUrlText(content + " " + targetUrl + " ", imageUrl,
					null, "0.0", "0.0", new ShareWeiboImageUrlListener(this));
		}
	}

	/**
	 * Results go first to the Umeng SSO handler registered for this request code, if there is one,
	 * then to LoginManager together with wbAuth. wbAuth stays null unless a Weibo login began
	 * here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 使用SSO授权必须添加如下代码
		 */
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		LoginManager.getInstance().forwardSinaResult(wbAuth, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
