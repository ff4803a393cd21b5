/*
 * Hosts the home screen: a two-page ViewPager of BlogsListFragment and BlogUpdatesFragment, tab
 * buttons that switch pages, and one "new" badge view per tab. Badges follow EventBus events.
 * IntHolder shows the badge at its value and IntCell hides one. ClassWrapper hides the badge of
 * the page whose fragment class it names, and once both badges are hidden IntPair(0) is posted.
 * Selecting a page whose badge is showing refreshes that page. Registration for sticky events in
 * initView is undone in onDestroy.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.adapter.FragmentClassPagerAdapter;
import com.dalmelia.zmgm.ui.activity.AddFriendsActivity;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.ChannelSelectActivity;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.wrapper.ClassWrapper;
import com.dalmelia.zmgm.wrapper.IntCell;
import com.dalmelia.zmgm.wrapper.IntHolder;
import com.dalmelia.zmgm.wrapper.IntPair;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends TitleBarFragment implements ViewPager.OnPageChangeListener,View.OnClickListener{

	private ViewPager viewPager;
	private TextView recommendTab, updatesTab;
	private FeedRequest blogManager;
	private FeedRequest homeBlogManager;
    private FragmentClassPagerAdapter pagerAdapter;
    /**
     * Page order; indices 0 and 1 are also the tab and badge indices used throughout.
     */
    private Class[] fragmentClasses = new Class[]{BlogsListFragment.class,BlogUpdatesFragment.class};
    /**
     * Filled by addBadge in call order, so index n is the badge for page n.
     */
    private List<View> tabBadges = new ArrayList<View>();

	@Override
    public void initView(LayoutInflater inflater) {
		inflateContentView(inflater, R.layout.fragment_home);
		viewPager = (ViewPager) findViewById(R.id.homeViewPager);
		recommendTab = (TextView)findViewById(R.id.homeTabRecommendBtn);
		updatesTab = (TextView)findViewById(R.id.homeTabUpdatesBtn);
        // Call order fixes the indices: rl_2's icon_new becomes badge 0 and rl_3's becomes badge
        // 1.
        addBadge(findViewById(R.id.rl_2));
        addBadge(findViewById(R.id.rl_3));
        recommendTab.setOnClickListener(this);
        updatesTab.setOnClickListener(this);
		recommendTab.setText("推荐");
		updatesTab.setText("关注");


		pagerAdapter = new FragmentClassPagerAdapter(getChildFragmentManager(), fragmentClasses);
		viewPager.setAdapter(pagerAdapter);
		UnderlinePageIndicator pageIndicator = (UnderlinePageIndicator) findViewById(R.id.viewPagerIndicator);
		pageIndicator.setViewPager(viewPager);
		// The indicator takes the pager's page listener for itself, so page events are routed here
		// through it.
		pageIndicator.setOnPageChangeListener(this);
		pageIndicator.setFades(false);
		pageIndicator.setSelectedColor(getResources().getColor(R.color.bg_common));

		// Guarded so a repeated initView does not register twice; registerSticky also delivers the
		// latest sticky event of each handled type right away.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().registerSticky(this);
		}

		homeBlogManager = FeedRequest.of(getActivity());

		super.initView(inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setupTitleBar() {
		ActionBarHelper.ActionBarController actionBar = getActionBarController();

		actionBar.setBarBackground(R.color.bg_common);

		actionBar.setCustomLayout(getActivity(), R.layout.actionbar_home);
		actionBar.setTitleText("首页");

		ImageButton homeFriendAdd = (ImageButton)actionBar.findViewById(R.id.actionBarHomeFriendAdd);
		homeFriendAdd.setOnClickListener(this);
		ImageButton actionBarEdit = (ImageButton)actionBar.findViewById(R.id.actionBarEdit);
		actionBarEdit.setOnClickListener(this);
		super.setupTitleBar();
	}

	@Override
	public void onClick(View v) {
		// One handler serves both tab buttons and both title-bar buttons.
		switch (v.getId()) {
		case R.id.actionBarHomeFriendAdd:
			startActivity(new Intent(getActivity(), AddFriendsActivity.class));
			break;
		case R.id.homeTabRecommendBtn: //推荐
			viewPager.setCurrentItem(0);
			break;
		case R.id.homeTabUpdatesBtn: //更新
			viewPager.setCurrentItem(1);
			break;
		case R.id.actionBarEdit:
			// Signed-out users are sent to AuthorizeActivity instead, with auto_finish false and a
			// slide-up transition.
			if(CurrentUserManager.getInstance().isLoggedIn()) {
				startActivity(new Intent(getActivity(), ChannelSelectActivity.class));
			} else {
				Intent it = new Intent(getActivity(),AuthorizeActivity.class);
				it.putExtra("auto_finish", false);
				startActivity(it);
				getActivity().overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_to_top);
			}
        default:
			break;
		}
	}

    private void addBadge(View parent) {
        tabBadges.add(parent.findViewById(R.id.icon_new));
    }

    private void showBadge(int position) {
        // position must be 0 or 1; other values throw IndexOutOfBoundsException from tabBadges.
        tabBadges.get(position).setVisibility(View.VISIBLE);
    }

    private void hideBadge(int position) {
        tabBadges.get(position).setVisibility(View.INVISIBLE);
    }

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onEventMainThread(IntHolder event) {
        Log.e("HomeFragment",""+event.getValue());
        showBadge(event.getValue());
		// Removed once shown, so a later registerSticky does not replay this badge.
		EventBus.getDefault().removeStickyEvent(event);
	}

    public void onEventMainThread(IntCell event) {
        hideBadge(event.getValue());
    }

	public void onEventMainThread(ClassWrapper event) {
        // Matched by class equality, so a subclass of either fragment would not count.
        if (event.getType().equals(BlogsListFragment.class)) { //推荐
            Log.e("onpulltorefreshSuccess","recommendFragment");
            hideBadge(0);
        }
        if (event.getType().equals(BlogUpdatesFragment.class)) {
            Log.e("onpulltorefreshSuccess","UpdatesFragment");
            hideBadge(1);
        }
        // Checked after every ClassWrapper, including one that matched neither page.
        requestRefreshIfNoBadges();

	}

    /**
     * hideBadge sets INVISIBLE, so any state other than VISIBLE counts as hidden.
     */
    public boolean isBadgeVisible(int position) {
        return tabBadges.get(position).getVisibility() == View.VISIBLE;
    }


    /**
     * 请求刷新最新数据
     */
    private void requestRefreshIfNoBadges() {
        /**
         * 只要有一个小红点存在就不请求最新发布
         */
        if (!isBadgeVisible(0) && !isBadgeVisible(1)) {
            EventBus.getDefault().post(new IntPair(0));
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The casts rely on getItem returning instances of fragmentClasses in array order;
        // reordering that array breaks them.
        if (isBadgeVisible(i)) {
            switch (i) {
                case 0:{
                    Log.e("refreshPage","1");
                    ((BlogsListFragment)pagerAdapter.getItem(0)).refresh();
                    break;
                }
                case 1:{
                    Log.e("refreshPage","2");
                    ((BlogUpdatesFragment)pagerAdapter.getItem(1)).refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
