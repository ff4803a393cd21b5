/*
 * Shows a web page in a WebView and lets the user share it. initViews takes the page from a
 * serialized Banner extra (title, link, share text and icon) or, without one, from title and URL
 * string extras, then loads the URL. The back key steps through WebView history before leaving,
 * and the share button passes the collected fields to ShareActivity.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.domain.Banner;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

public class WebViewActivity extends ContentBaseActivity implements View.OnClickListener
{
	private WebView webView;
	private Banner banner;
	private String shareTitle;
	private String shareContent;
	private String pageUrl;
	private String shareImageUrl;
	private TextView shareButton;	
	
	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activity_webview);
		super.initLayout();
	}
	
	@Override
	protected void initActionBar()
	{
		ActionBarHelper.ActionBarController actionBarController = getActionBarController();
		actionBarController.setCustomLayout(this, R.layout.actionbar_webview);
		shareButton = (TextView) actionBarController.findViewById(R.id.actionBarRightBtn);
		shareButton.setText("分享");
		ImageButton backbtn = (ImageButton) actionBarController.findViewById(R.id.actionBarBackBtn);
		shareButton.setOnClickListener(this);
		backbtn.setOnClickListener(this);
		// The share button is revealed only if banner is already set when this runs; banner is
		// assigned in initViews.
		if (banner != null) {
			shareButton.setVisibility(View.VISIBLE);
		}
		super.initActionBar();
	}

	@Override
	protected void initViews()
	{
		webView = (WebView) findViewById(R.id.zmgm_webView);
		setUpWebView();
		// Without a banner, shareContent and shareImageUrl stay null.
		banner = (Banner) getIntent().getSerializableExtra("banner");
		if (banner != null) {
			shareTitle = banner.getTitle();
			pageUrl = banner.getLink_url();
			shareContent = banner.getShare_content();
			shareImageUrl = banner.getIcon_image_url();
		} else {
			Intent intent = getIntent();
			shareTitle = intent.getStringExtra(Constants.TITLE_KEY);
			pageUrl = intent.getStringExtra(Constants.URL_KEY);
		}
		getActionBarController().setTitle(shareTitle);
		webView.loadUrl(pageUrl);
		super.initViews();
	}

	private void setUpWebView()
	{
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(false);
		// JavaScript is enabled, and page events go to ArticleWebViewClient.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ArticleWebViewClient(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
        // Back moves through WebView history while any remains; only on the first page does the
        // key reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
        	webView.goBack();  
            return true;  
        }  
	
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.actionBarBackBtn:
			finish();
			break;
		case R.id.actionBarRightBtn:
			shareArticle();
			break;
		default:
			break;
		}
	}
	
	private void shareArticle() {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("title", shareTitle);
		intent.putExtra("content", shareContent);
		intent.putExtra("target_url", pageUrl);
		// A null or empty image URL is sent as "", so ShareActivity always gets a non-null
		// image_url string.
		if (TextUtils.isEmpty(shareImageUrl)) {
			intent.putExtra("image_url", "");
		} else {
			intent.putExtra("image_url", shareImageUrl);
		}
		startActivity(intent);
	}
}
