/*
 * Shows the topics of one channel in two pages, a timeline page and a blog list page, both given
 * the channel id from the launching intent. The action-bar edit button opens PublishActivity when
 * a user is logged in and AuthorizeActivity otherwise. While visible, the activity subscribes to
 * sticky EventBus events. A Placeholder event switches to the "最新" page and refreshes it. On
 * resume, an active upload in FeedRepository gets a progress listener.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FeedRepository;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.fragment.ChannelBlogListFragment;
import com.dalmelia.zmgm.ui.fragment.ChannelTimelineFragment;
import com.dalmelia.zmgm.ui.fragment.PullListFragment;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.wrapper.Placeholder;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 主题的列表
 */
public class CirclesTopicActivity extends ViewPagerBaseActivity implements
		View.OnClickListener {
	/**
	 * initLayout replaces this with the intent's channel_name, which may be null; initActionBar
	 * then sets no title.
	 */
	private CharSequence channelName = "闺蜜圈";
	private String channelId;
	private Bundle[] bundles;
	Class[] fragmentClasses = new Class[] { ChannelTimelineFragment.class,
			ChannelBlogListFragment.class };

	private String[] titles = new String[] { "精华", "最新" };

	@Override
	Class[] getFragmentClasses() {
		return fragmentClasses;
	}

	@Override
	String[] getPageTitles() {
		return titles;
	}

	@Override
	Bundle[] getPageArgs() {
		Bundle bundle = new Bundle();
		bundle.putString("channel_id", channelId);
		// Both pages receive the same Bundle instance, which holds only channel_id.
		bundles = new Bundle[] { bundle, bundle };
		return bundles;
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// 通过EventBus接收主题已上传的粘性事件
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().registerSticky(this);
		}
	}

	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController controller = getActionBarController();
		controller.setBarBackground(R.color.bg_common);
		controller.setCustomLayout(this, R.layout.actionbar_edit);
		if (!TextUtils.isEmpty(channelName)) {
			controller.setTitleText(channelName.toString());
		}
		((ImageButton) controller.findViewById(R.id.actionBarEdit))
				.setOnClickListener(this);
		controller.showBarVisible();
		super.initActionBar();
	}

	@Override
	protected void initLayout() {
		channelName = getIntent().getStringExtra("channel_name");
		channelId = getIntent().getStringExtra("channel_id");
		if (TextUtils.isEmpty(channelId)) {
			// finish() does not return from this method, so the rest of initLayout, including
			// super.initLayout, still runs.
			finish();
		}
		FeedRequest.of(this);
		super.initLayout();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionBarEdit:
			if (CurrentUserManager.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this, PublishActivity.class);
				intent.putExtra("channel_id", channelId);
				// Request code 16 comes back through onActivityResult, which forwards it to the
				// pages.
				startActivityForResult(intent, 16);
			} else {
				Intent intent = new Intent(this, AuthorizeActivity.class);
				intent.putExtra("auto_finish", false);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in_from_bottom,
						R.anim.activity_out_to_top);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK results reach the pages and the superclass. Every fragment the
			// manager holds gets the same request code, result code and data.
			List<Fragment> fragments = getSupportFragmentManager()
					.getFragments();
			for (Fragment fragment : fragments) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		// 判断进度
		if (FeedRepository.getInstance().hasActiveUploads()) {
			FeedRepository.getInstance().setListener(
					new ProgressLogCallback(this));
		}
		// 通过EventBus接收主题已上传的粘性事件
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().registerSticky(this);
		}
		super.onResume();
	}

	private void switchToLatestTab() {
		viewPager.setCurrentItem(1);
		((PullListFragment) pagerAdapter.getItem(1)).refresh();
	}

	public void onEventMainThread(Placeholder event) {
		switchToLatestTab();
		// Removing the sticky event stops a later registerSticky, such as the one in onResume
		// after onStop unregistered, from delivering it again and switching tabs a second time.
		EventBus.getDefault().removeStickyEvent(event);
	}
}
