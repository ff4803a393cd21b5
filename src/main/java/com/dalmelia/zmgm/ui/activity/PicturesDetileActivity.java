/*
 * Full-screen pager over a list of image paths taken from the "path" and "index" intent extras.
 * refreshPages prebuilds one view per path, and PicturesPagerAdapter only attaches and detaches
 * those views. Every way out (back button, back key, an unconsumed touch, or an empty list)
 * returns the current path list with RESULT_OK. The action-bar title shows "current/total".
 * refreshPages depends on paths and imageFactory, which initViews fills in.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;

import java.util.ArrayList;

public class PicturesDetileActivity extends ContentBaseActivity {

    private ImageModule imageFactory;
    private CirclePageIndicator pageIndicator;
    private ImageButton deleteButton;

    ViewPager viewPager;
    PicturesPagerAdapter pagerAdapter;
    TextView pageCounter;
    ArrayList<String> paths = new ArrayList<String>();
    protected ArrayList<View> pageViews = new ArrayList<View>();


    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_showpic);
        // viewPager is looked up before the base init runs, because initActionBar and initViews
        // use it.
        viewPager = (ViewPager) findViewById(R.id.vp_showPic);
        super.initLayout();
    }

    @Override
    protected void initActionBar() {
        getActionBarController().setCustomLayout(this, R.layout.actionbar_4);
        deleteButton = (ImageButton) findViewById(R.id.actionBarRightBtn);
        deleteButton.setImageResource(R.drawable.icon_delete);
        deleteButton.setOnClickListener(new PictureDeleteClickListener(this));
        pageCounter = (TextView) getActionBarController().findViewById(R.id.actionBarTitleLabel);
        getActionBarController().showBarVisible();
        viewPager.setOnPageChangeListener(new PicturePageChangeListener(this));
        refreshPages();
    }

    @Override
    protected void initViews() {
        // The "path" extra must be present; without it the list is null and addAll throws.
        paths.addAll(getIntent().getStringArrayListExtra("path"));
        int curIndex = getIntent().getIntExtra("index", 0);

        imageFactory = ServiceLocator.getService(ImageModule.class);
        pagerAdapter = new PicturesPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // The dot indicator is hidden; the title counter shows the position instead.
        findViewById(R.id.viewPagerIndicator).setVisibility(View.INVISIBLE);
        viewPager.setCurrentItem(curIndex);
    }


    /**
     * Rebuilds every page view from paths. An empty list returns the result and closes the screen.
     * Otherwise the counter is evaluated left to right: current item 0 with 3 paths gives 0+1=1,
     * then "1/3".
     */
    final void refreshPages() {
        pageViews.clear();
        View imageView;
        for (String imageUrl : paths) {
            imageView = View.inflate(this, R.layout.view_show_pic, null);
            final ImageView photoImageView = (ImageView) imageView.findViewById(R.id.iv_show_pic);
            imageFactory.displayImage(photoImageView, imageUrl);
            pageViews.add(imageView);
        }
        if (pageViews.size() == 0){
            setPathsResult();
            finish();
        }else {
            pageCounter.setText(viewPager.getCurrentItem() + 1 + "/" + paths.size());
        }
    }

    @Override
    public void backClick(View v) {
        setPathsResult();
        super.backClick(v);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set, but the key still goes to super, which handles closing the
            // screen.
            setPathsResult();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not consumed by a child view closes the viewer, with the path list as result.
        setPathsResult();
        finish();
        return super.onTouchEvent(event);
    }

    protected void setPathsResult() {
        //删除/确定 path都回传
        Intent i = new Intent();
        // The full remaining list is returned whether pictures were deleted or only viewed.
        i.putStringArrayListExtra("path", paths);
        setResult(RESULT_OK, i);

    }

    class PicturesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, because instantiateItem returns the page view itself as the key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Any exception while removing a page view is ignored.
            try {
                ((ViewPager) container).removeView((View) object);
            } catch (Exception e) {
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are prebuilt in refreshPages; a view can only be added while it has no parent,
            // and destroyItem removes it when the page is dropped.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
            // removed paths disappear from view.
            return POSITION_NONE;
        }
    }

}
