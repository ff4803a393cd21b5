/*
 * Builds a pager with two child pages created from fragmentClasses, hands both of them this
 * fragment's arguments and registers itself as their load state listener. Each tab view is drawn
 * from the icon with the same index, so fragmentClasses, tabIcons and the tab indices must stay in
 * the same order. Whenever either child reports a state, the child's grid or list view is copied
 * here for the scroll check.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.adapter.FragmentClassPagerAdapter;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadState;
import com.dalmelia.zmgm.ui.widget.LoadingPage.StateListener;
import com.dalmelia.zmgm.ui.widget.StickyLayout;
import com.dalmelia.zmgm.ui.widget.TabHost;

/**
 * Two-tab pager page: a grid tab and a list tab. Pager swipes and tab taps are kept in step both
 * ways, and the sticky layout calls isContentAtTop to check the visible tab.
 */
public class PicTabFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, StickyLayout.ScrollTopCheck,
		TabHost.OnTabChangeListener, StateListener {

	private ViewPager viewPager;
	private TabHost tabHost;

	private Class[] fragmentClasses = { SquarePicFragment.class,
			BlogListFragment.class };

	@Override
	public void initView(LayoutInflater inflater) {
		inflateContentView(inflater, R.layout.fragment_pic_list_or_grid);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		tabHost = (TabHost) findViewById(R.id.myTabs);

		FragmentClassPagerAdapter tabAdapter = new FragmentClassPagerAdapter(
				getActivity().getSupportFragmentManager(), fragmentClasses);

		// The casts hold only while fragmentClasses lists SquarePicFragment first and
		// BlogListFragment second.
		gridFragment = (SquarePicFragment) tabAdapter.getItem(0);
		listFragment = (BlogListFragment) tabAdapter.getItem(1);
		// Set before setAdapter, before the pager can add the fragments.
		gridFragment.setArguments(getArguments());
		listFragment.setArguments(getArguments());
		// Index 0 is a PullGridFragment and index 1 a PullListFragment; both report their load
		// state to this page.
		gridFragment.setStateListener(this);
		listFragment.setStateListener(this);
		viewPager.setAdapter(tabAdapter);
		viewPager.setOnPageChangeListener(this);
		tabHost.setOnTabChangeListener(this);
		
		tabHost.addTab(0, createTabView(0));
		tabHost.addTab(1, createTabView(1));
		
	}

	private View createTabView(int index) {
		View v = View.inflate(getActivity(), R.layout.view_pic_tab, null);
		ImageView iconImage = (ImageView)v.findViewById(R.id.picTab);
		// index must be 0 or 1, since tabIcons has two entries.
		iconImage.setBackgroundResource(tabIcons[index]);
		return v;
	}
	@Override
	public boolean interceptTabSelect(int position) {
		// Moving the pager leads to onPageSelected, which in turn moves the tab indicator.
		viewPager.setCurrentItem(position);
		return false;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The pixel offset arg2 is not passed on.
		tabHost.onPageScrolled(arg0, arg1);

	}

	@Override
	public void onPageSelected(int arg0) {
		tabHost.setCurrentItem(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	private SquarePicFragment gridFragment;

	private BlogListFragment listFragment;

	private GridView gridView;

	private ListView listView;

	private int[] tabIcons = new int[] {
			R.drawable.icon_tab_user_pic_grid,R.drawable.icon_tab_user_pic_list 
	};
	
	// Returns true when the current tab's content is scrolled to its top
	@Override
	public boolean isContentAtTop(MotionEvent event) {
		// The grid counts as at its top when it is empty, or when position 0 is the first visible
		// one and its top is not above the edge; e.g. a top of -12 gives false. The list needs a
		// child, so an empty list is not at its top, and any other page gives false.
		if (viewPager.getCurrentItem() == 0 && gridView != null) {
			if (gridView.getFirstVisiblePosition() == 0) {
				final View firstChild = gridView.getChildAt(0);

				if (firstChild != null && firstChild.getTop() >= 0
						|| firstChild == null) {
					return true;
				}
			}
		} else if (viewPager.getCurrentItem() == 1 && listView != null
				&& listView.getFirstVisiblePosition() == 0) {
			final View firstChild = listView.getChildAt(0);

			if (firstChild != null && firstChild.getTop() >= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onStateChanged(LoadState state) {
		// Both are copied on every report from either child; a child whose content is not built
		// yet gives null.
		gridView = gridFragment.gridView;
		listView = listFragment.listView;
	}

}
