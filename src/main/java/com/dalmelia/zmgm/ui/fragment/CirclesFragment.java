/*
 * Builds the circles screen as one ListView whose row 0 is a banner carousel and whose other rows
 * are channels. initView shows cached channels at once, requests fresh ones that ChannelsCallback
 * swaps in, and parses the banner list from a JSON string held by OnlineConfigModule. The pager
 * records each live page's image view in bannerSlots and drops the record when the page is
 * destroyed, so onResume reloads images only into pages that exist. Channel taps open
 * CirclesTopicActivity; banner taps with a link go through BannerClickListener, which reads
 * banners from this fragment.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.domain.Banner;
import com.dalmelia.zmgm.domain.conversation.Channel;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.ui.activity.CirclesTopicActivity;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.BannerPager;
import com.dalmelia.zmgm.ui.widget.rawgroup.RawGroupView;
import com.dalmelia.zmgm.util.CacheStore;
import com.dalmelia.zmgm.util.PicassoImageLoader;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CirclesFragment extends TitleBarFragment implements AdapterView.OnItemClickListener,RawGroupView.OnItemClickListener {

	private BannerPager bannerPager;
	private RelativeLayout bannerContainer;
	private BannerPagerAdapter bannerAdapter;
	private PicassoImageLoader imageLoader;
	private ListView channelList;
	/**
	 * Package-private because ChannelsCallback redraws it after new channels arrive.
	 */
	ChannelAdapter channelAdapter;
    private RawGroupView rawGroupView;

	/**
	 * Shared with ChannelsCallback; list row i shows channels.get(i - 1) because row 0 is the
	 * banner.
	 */
	List<Channel> channels = new ArrayList<Channel>();
	/**
	 * Indexed by pager page; BannerClickListener reads it through the adapter's outer reference.
	 */
	List<Banner>banners = new ArrayList<Banner>();
	private String[] topicDescriptions;
	/**
	 * Holds one entry per page currently instantiated, pairing its image view with its banner
	 * index.
	 */
	private ArrayList<BannerSlot> bannerSlots = new ArrayList<BannerSlot>();
	private String[] topicNames;

    /**
     * Clears first, so repeated calls replace the banners rather than add to them.
     */
    private void loadBanners() {
        banners.clear();
        String bannersJson = OnlineConfigModule.getInstance().getBanners();
        Log.e("banners", banners.size() + "");
        for (Banner banner : JSONArray.parseArray(bannersJson, Banner.class)) {
            banners.add(banner);
        }
        Log.e("banners", banners.toString());
        // ViewPager needs this call whenever the adapter's count changes.
        bannerAdapter.notifyDataSetChanged();
    }

	/**
	 * Reloads images only for pages still in bannerSlots, each from its recorded banner index.
	 */
	private void refreshBannerImages() {
		for (BannerSlot slot : bannerSlots) {
			imageLoader.load(banners.get(slot.getPosition()).getImg_url()).error(1).into(slot.getImage());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// bannerAdapter is null until initView has built the banner view.
		if (bannerAdapter != null) {
            refreshBannerImages();
		}
		if (channelAdapter != null) {
			channelAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void initView(LayoutInflater inflater) {

		inflateContentView(inflater, R.layout.fragment_circles);

		imageLoader = PicassoImageLoader.getInstance();
		// Builds bannerContainer, which the channel list shows as its row 0.
		initBannerView();
		initChannelList();
		requestChannels();
		List<Channel> cachedChannels = new ArrayList<Channel>();
		// A failed cache read is printed and leaves the list empty; a null result also leaves
		// channels empty.
		try {
			cachedChannels = CacheStore.getList(getActivity(), "values", "channels", Channel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		channels.clear();
		if (cachedChannels != null) {
			channels.addAll(cachedChannels);
		}
        topicDescriptions = getResources().getStringArray(R.array.circles_topic_description);
        topicNames = getResources().getStringArray(R.array.circles_topic_names);
		super.initView(inflater);
        loadBanners();
	}


	private void requestChannels() {
		RequestParams params = new RequestParams();
		GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost()+"/channels/", params, new ChannelsCallback(this));
	}

	private void initChannelList() {
		channelList = (ListView) this.findViewById(R.id.lv_channl);
		channelAdapter = new ChannelAdapter();
		channelList.setAdapter(channelAdapter);
		channelList.setOnItemClickListener(this);
	}


	/**
	 * 顶部banner初始化
	 */
	private void initBannerView() {

		bannerPager = new BannerPager(getActivity());
		// The pager and its container share the same 160dp height.
		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtil.dpToPx(160));
		bannerPager.setLayoutParams(bannerParams);
		bannerAdapter = new BannerPagerAdapter();
		bannerPager.setAdapter(bannerAdapter);

		bannerContainer = new RelativeLayout(getActivity());
		// The container is a ListView row, so it takes AbsListView.LayoutParams rather than those
		// of a RelativeLayout.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtil.dpToPx(160));
		bannerContainer.setLayoutParams(params);

		CirclePageIndicator indicator = new CirclePageIndicator(getActivity());
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pinned to the container's bottom, the indicator overlays the lower edge of the banner.
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicator.setLayoutParams(rl);
		indicator.setPadding(ToastUtil.dpToPx(10), ToastUtil.dpToPx(10),
				ToastUtil.dpToPx(10), ToastUtil.dpToPx(10));
		indicator.setFillColor(Color.parseColor("#FF888888"));
		indicator.setPageColor(Color.parseColor("#FFFFFF"));
		indicator.setRadius(ToastUtil.dpToPx(3));
		indicator.setViewPager(bannerPager);
		//set stroke color transparent
		indicator.setStrokeColor(Color.parseColor("#00000000"));

		// Added before the indicator, so the indicator draws on top of it.
		bannerContainer.addView(bannerPager);
		bannerContainer.addView(indicator);
	}

	@Override
	public void setupTitleBar() {
		ActionBarHelper.ActionBarController actionBar = getActionBarController();
		actionBar.setBarBackground(R.color.bg_common);
		actionBar.setTitleText("闺蜜圈");
	}



	/**
	 * 话题列表内容adapter
	 */
	class ChannelAdapter extends BaseAdapter {


		/**
		 * One extra row for the banner: with 3 channels there are 4 rows, with row 0 the banner
		 * and rows 1 to 3 showing channels 0 to 2.
		 */
		@Override
		public int getCount() {
			return channels.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Two view types keep the banner row out of the pool recycled for channel rows.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (position == 0) {
				convertView = bannerContainer;
			} else {
				// A recycled view is kept only if it is a LinearLayout; anything else, such as the
				// RelativeLayout banner container, is replaced by a freshly inflated channel row.
				if(convertView == null || !(convertView instanceof LinearLayout)){
                    convertView = View.inflate(getActivity(), R.layout.view_channel, null);
				}
                ((TextView)convertView.findViewById(R.id.circlesItemTitleLabel)).setText(channels.get(position-1).getName());
                ((TextView)convertView.findViewById(R.id.circlesItemDescriptionLabel)).setText(channels.get(position-1).getDescription());
				String icon = channels.get(position - 1).getIcon();
				if(!TextUtils.isEmpty(icon)) {
					imageLoader.load(icon).into((ImageView) convertView.findViewById(R.id.circlesItemIcon));
				}
			}
			return convertView;
		}

	}


    class BannerPagerAdapter extends PagerAdapter {

		// enclosing fragment, used by BannerClickListener
		final CirclesFragment outer = CirclesFragment.this;

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Removes the record of the last slot whose index matches: with slots for pages 0, 1
			// and 2, destroying page 0 leaves 1 and 2.
			int index = -1;
			for (int i = 0; i < bannerSlots.size(); i++) {
				if (bannerSlots.get(i).getPosition() == position) {
					index = i;
				}
			}
			if (index != -1) {
				bannerSlots.remove(index);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			ImageView view = new ImageView(getActivity());
			view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.load(banners.get(position).getImg_url()).error(1).into(view);
			container.addView(view);
			// Recorded so onResume can reload this page's image; destroyItem removes the record.
			bannerSlots.add(new BannerSlot(view, position));

			// Pages without a link get no click listener, so taps on them do nothing.
			if (!TextUtils.isEmpty(banners.get(position).getLink_url())) {
				view.setOnClickListener(new BannerClickListener(this, position));
			}
			return view;
		}

	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Row 0 is the banner and is ignored; tapping row 2 opens channels.get(1).
        if (i - 1 >= 0) {
            int position = i - 1;
    		Intent intent = new Intent(getActivity(), CirclesTopicActivity.class);
            intent.putExtra("channel_id",channels.get(position).getId());
            intent.putExtra("channel_name",channels.get(position).getName());
    		startActivity(intent);
    	}
    }

    @Override
    public void onItemClick(View v) {
    }



	/**
	 * Pairs a live pager image view with the banner index it shows.
	 */
	class BannerSlot {

		int position;
		ImageView image;
		BannerSlot(ImageView image, int position) {
			this.image = image;
			this.position = position;
		}
		public ImageView getImage() {
			return image;
		}
		public void setImage(ImageView image) {
			this.image = image;
		}
		public int getPosition() {
			return position;
		}
		public void setPosition(int position) {
			this.position = position;
		}

	}

}
