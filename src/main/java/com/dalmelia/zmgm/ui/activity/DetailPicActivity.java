/*
 * Shows a swipeable set of images whose paths come in the intent, along with a starting index.
 * initLayout reads the extras and attaches a DetailPicLayoutListener to the pager's view tree, so
 * the listener runs on the pager's layout passes. PathPagerAdapter inflates one page per path and
 * starts an ImageLoadTask with that page's position and ImageView.
 */
package com.dalmelia.zmgm.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dalmelia.zmgm.R;

import java.util.List;

public class DetailPicActivity extends BaseActivity {

	public static final String EXTRA_PATHS = "paths";
	public static final String EXTRA_INDEX = "index";
	ViewPager pager;
	PathPagerAdapter pagerAdapter;
	List<String> paths;
	int pagerWidth;
	int pagerHeight;
	int index;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_detail_pic_veiwpager);
		paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
		index = getIntent().getIntExtra(EXTRA_INDEX, 0);
		
		pager = (ViewPager) findViewById(R.id.viewPager);
		
		DetailPicLayoutListener layoutListener = new DetailPicLayoutListener(this);

		//获取viewtreeobserver
		ViewTreeObserver vto = pager.getViewTreeObserver();
		//添加全局监听事件
		vto.addOnGlobalLayoutListener(layoutListener);
	}

	class PathPagerAdapter extends PagerAdapter {
		final DetailPicActivity activity = DetailPicActivity.this;

		@Override
		public int getCount() {
			// A missing paths extra leaves paths null, which gives an empty pager rather than an
			// exception.
			return paths ==null?0:paths.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return arg0==arg1;
			
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(DetailPicActivity.this, R.layout.view_detail_pic, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.detailPicIV);
			new ImageLoadTask(this, position, imageView).execute();
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2) {
			container.removeView((View)arg2);
		}
		
		
		
	}
}
