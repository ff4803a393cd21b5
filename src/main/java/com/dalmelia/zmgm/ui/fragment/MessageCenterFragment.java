/*
 * Hosts the message center: a title bar above a ViewPager of child fragments, with an underline
 * indicator. Only a NoticeListFragment is added, and the tab row stays hidden. Other code can flag
 * new messages with setHasNewMessage. The next onResume then refreshes the notice list once and
 * clears the flag. refreshNotices refreshes the list at once.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends TitleBarFragment implements View.OnClickListener {

    /**
     * Backs the pager. Index 0 must be the NoticeListFragment, because onResume and refreshNotices
     * cast it.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private TextView msgTab;
    private TextView letterTab;
    private ViewPager viewPager;
    // 标识是否有新消息
    private boolean hasNewMessage;
    private View tabContainer;
    private PagerAdapter pagerAdapter;

    @Override
    public void initView(LayoutInflater inflater) {
        // This must come first: the view lookups below need the content view, and the title bar
        // setup in super.initView needs the helper that this call creates.
        inflateContentView(inflater, R.layout.fragment_message_center);
        // This is the only page, so getCount returns 1.
        fragments.add(new NoticeListFragment());
        viewPager = (ViewPager) findViewById(R.id.messageCenterViewPager);
        tabContainer = findViewById(R.id.messageTabContainer);
        // The tab row is hidden, which matches the single page.
        tabContainer.setVisibility(View.GONE);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        msgTab = (TextView) findViewById(R.id.messageTabMsgBtn);
        letterTab = (TextView) findViewById(R.id.messageTabLetterBtn);
        msgTab.setOnClickListener(this);
        letterTab.setOnClickListener(this);

        UnderlinePageIndicator viewPagerIndicator = (UnderlinePageIndicator) findViewById(R.id.viewPagerIndicator);
        viewPagerIndicator.setViewPager(viewPager);
        viewPagerIndicator.setFades(false);
        viewPagerIndicator.setSelectedColor(getResources().getColor(R.color.bg_common));
        // Called last, because TitleBarFragment.initView calls setupTitleBar, which relies on the
        // helper created during inflation.
        super.initView(inflater);
    }

    @Override
    public void setupTitleBar() {
        ActionBarHelper.ActionBarController titleBar = getActionBarController();
        titleBar.setBarBackground(R.color.bg_common);
        titleBar.setTitleText("消息");
        super.setupTitleBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the refresh, so one flag triggers exactly one refresh.
        if (hasNewMessage) {
            NoticeListFragment noticeListFragment = (NoticeListFragment) fragments.get(0);
            noticeListFragment.refreshNotices();
            hasNewMessage = false;
        }
    }

    /**
     * Serves the pages straight from the fragments list. FragmentPagerAdapter calls getItem only
     * when it does not yet hold a fragment for that position.
     */
    class PagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageTabMsgBtn://消息
                viewPager.setCurrentItem(0);
                break;
            case R.id.messageTabLetterBtn://私信
                // ViewPager clamps an index past its last page, so with a single page this stays
                // on page 0.
                viewPager.setCurrentItem(1);
                break;
        }
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public void refreshNotices() {
        // Delegates at once; the notice list skips the refresh if its list view does not exist
        // yet.
        NoticeListFragment noticeListFragment = (NoticeListFragment) fragments.get(0);
        noticeListFragment.refreshNotices();
    }

}
