/*
 * Shows a list of channels under a fixed header and, when one is tapped, opens PublishActivity for
 * that channel. initViews builds the adapter and then calls loadChannels. loadChannels sends a
 * request for the channel list and fills the shared channels list from the local cache. The
 * adapter and the click handler both index into that list. When publishing returns RESULT_OK, the
 * activity opens CirclesTopicActivity for the returned channel and finishes itself.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.conversation.Channel;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.util.CacheStore;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectActivity extends ContentBaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	ChannelAdapter adapter;

	List<Channel> channels = new ArrayList<Channel>();
	private ImageModule imageLoader;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_channel_select);
		super.initLayout();
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.listView);

		adapter = new ChannelAdapter();
		listView.addHeaderView(View.inflate(this,
				R.layout.item_channel_select_header, null));
		listView.setAdapter(adapter);
		imageLoader = ServiceLocator
				.getService(ImageModule.class);

		listView.setOnItemClickListener(this);

		// loadChannels runs after setAdapter, and the adapter reads the same channels list that
		// the cache read fills.
		loadChannels();
		super.initViews();
	}

	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController controller = getActionBarController();
		controller.setBarBackground(R.color.bg_common);
		controller.setTitleText("发布新话题");
		controller.showBarVisible();
		super.initActionBar();
	}

	// 请求频道列表，同时先用本地缓存的频道填充
	private void loadChannels() {

		RequestParams params = new RequestParams();
		GMClient.getInstance().get(
				Constants.UserAgreement.ApiHosts.getApiHost() + "/channels/",
				params, new ChannelListHandler(this));

		List list = null;
		// A failed cache read is only logged, and a null result is ignored; in both cases channels
		// keeps whatever it already held.
		try {
			list = CacheStore.getList(this, "values", "channels", Channel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			channels.clear();
			channels.addAll(list);
		}
	}

	class ChannelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ChannelSelectActivity.this,
						R.layout.view_channel, null);
			}
			((TextView) convertView.findViewById(R.id.circlesItemTitleLabel))
					.setText(channels.get(position).getName());
			((TextView) convertView
					.findViewById(R.id.circlesItemDescriptionLabel))
					.setText(channels.get(position).getDescription());

			// Rows whose channel has an empty icon skip the image loader and leave the ImageView
			// as it is.
			String icon = channels.get(position).getIcon();
			if (!TextUtils.isEmpty(icon)) {
				imageLoader.displayImage(
						(ImageView) convertView
								.findViewById(R.id.circlesItemIcon), icon);
			}
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With a header view added, the list reports the header's id as -1 and each channel row's
		// id as its adapter position. So tapping the first channel (list position 1) gives id 0,
		// and the check below skips the header.
		int index = (int) id;
		if (index >= 0) {
			Intent intent = new Intent(ChannelSelectActivity.this,
					PublishActivity.class);
			intent.putExtra("channel_id", channels.get(index).getId());
			startActivityForResult(intent, 0x1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String channelId = data.getStringExtra("channel_id");
				if (channelId != null) {
					Intent intent = new Intent(this, CirclesTopicActivity.class);
					intent.putExtra("channel_id", channelId);
					// Each non-matching channel checked before the match writes the fallback name,
					// and the matching channel's putExtra then overwrites it. If no channel
					// matches, the fallback remains; with an empty list no name extra is set at
					// all.
					for (Channel it : channels) {
						if (it.getId().equals(channelId)) {
							intent.putExtra("channel_name", it.getName());
							break;
						}
						intent.putExtra("channel_name", "闺蜜圈.");
					}
					startActivity(intent);
				}
			}
			// finish runs on any RESULT_OK, even when no intent or channel id came back.
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
