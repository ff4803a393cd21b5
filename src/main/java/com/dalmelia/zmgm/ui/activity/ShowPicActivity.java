/*
 * Full-screen pager that shows a list of picture addresses, taken either from the Intent's "path"
 * extra or from StringListCache. Each page is given a square thumbnail address sized by the
 * "sidelength" extra and a screen-width picture address, and the pager opens at the "index" extra.
 * In MODE_NUMBER a text counter such as "2/5" replaces the dot indicator, and onPageSelected keeps
 * it current. A tap on the pager or a page view ends the activity.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.dalmelia.viewlib.photoview.HackyViewPager;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.StringListCache;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.widget.PhotoPageView;
import com.dalmelia.zmgm.util.ImageUrls;

import java.util.ArrayList;

public class ShowPicActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private HackyViewPager viewPager;
	private ArrayList<String> picPaths = new ArrayList<String>();
	private ImageModule module;
	private int sideLength = 0;
	private int mode = MODE_DEFAULT;

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_NUMBER = 1;

	private TextView numberIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_showpic);
		initViews();
	}

	private void initViews() {
		viewPager = (HackyViewPager) findViewById(R.id.vp_showPic);
		// 这里先通过传入的参数,针对不同的情况进行处理
		if (getIntent().getStringArrayListExtra("path") == null) {
			picPaths.addAll(StringListCache.getInstance().getItems());
		} else {
			picPaths.addAll(getIntent().getStringArrayListExtra("path"));
		}
		// Defaults to 0 when "sidelength" is absent, and is passed as is to the thumbnail URL
		// builder.
		sideLength = getIntent().getIntExtra("sidelength", 0);
		int index = getIntent().getIntExtra("index", 0);
		mode = getIntent().getIntExtra("mode", MODE_DEFAULT);
		module = ServiceLocator.getService(ImageModule.class);
		viewPager.setAdapter(new PicPagerAdapter());
		viewPager.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.viewPagerIndicator);
		numberIndicator = (TextView) findViewById(R.id.numberIndicator);
		
		if(mode == MODE_NUMBER){
			indicator.setVisibility(View.GONE);
			
			numberIndicator.setVisibility(View.VISIBLE);
			// The counter is 1-based, so index 0 of five pictures reads "1/5".
			numberIndicator.setText((index + 1) + "/" + picPaths.size());
		}else{
			indicator.setViewPager(viewPager);
			// An alpha of 00 makes the indicator's stroke fully transparent.
			indicator.setStrokeColor(Color.parseColor("#00ffffff"));
		}
		
		
		// ViewPager clamps an index outside the list to a valid page.
		viewPager.setCurrentItem(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * One PhotoPageView per picture is built up front and kept for the adapter's life. destroyItem
	 * only detaches a page's view, and instantiateItem re-adds that same view.
	 */
	class PicPagerAdapter extends PagerAdapter {
		final ShowPicActivity showPicActivity = ShowPicActivity.this;
		private Boolean[] loaded = { false, false, false };
		private ArrayList<View> pageViews = new ArrayList<View>();

		public PicPagerAdapter() {
			super();
			for (int i = 0; i < picPaths.size(); i++) {
				final PhotoPageView view = new PhotoPageView(ShowPicActivity.this);
				view.setOnClickListener(ShowPicActivity.this);
				pageViews.add(view);
			}
		}

		@Override
		public int getCount() {
			return picPaths.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			final PhotoPageView view = (PhotoPageView) pageViews.get(position);
			// Both addresses come from the same path: the square thumbnail goes to setLoadImageUri
			// and the screen-width version to setPicImageUri.
			final String picUrl = ImageUrls.withScreenWidth(picPaths.get(position));
			view.setLoadImageUri(ImageUrls.withSquareThumbnail(sideLength, picPaths.get(position)));
			view.setPicImageUri(picUrl);
			view.setOnPhotoClickListener(new ShowPicCloseListener(this));
			return pageViews.get(position);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the numeric counter is updated here; in the other mode the dot indicator is bound
		// to the pager instead.
		if(mode == MODE_NUMBER){
			numberIndicator.setText((position + 1) + "/" + picPaths.size());
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * This is the click handler for the pager and for every page view, so it closes the viewer.
	 */
	@Override
	public void onClick(View v) {
		this.finish();
	}
}
