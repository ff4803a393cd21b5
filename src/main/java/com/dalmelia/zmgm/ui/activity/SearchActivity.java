/*
 * Shows a friend search screen. The search button sends the typed text to UserManager, whose
 * callback receives the results. SearchResultAdapter draws each UserInfo as a row with an avatar,
 * a name and a signature line. initViews fetches the ImageModule that the adapter uses for
 * avatars, so rows can only be bound after initViews has run.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.adapter.BaseListAdapter;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.NameTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友界面
 */

public class SearchActivity extends ContentBaseActivity implements View.OnClickListener {

	private ImageModule imageModule;
	private TextView searchButton;
	EditText searchEdit;
	ListView listView;
	BaseListAdapter<UserInfo> adapter;
	ImageView clearButton;
	List<UserInfo> userList = new ArrayList<UserInfo>();

	@Override
	protected void initLayout() {
		// setContentView comes first so that the findViewById calls in initViews find this
		// layout's views.
		setContentView(R.layout.activity_search_friend);
		super.initLayout();
	}

	@Override
	protected void initViews() {
		// Looked up once here; getView reads this field for every row it binds.
		imageModule = ServiceLocator.getService(ImageModule.class);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		clearButton = (ImageView) findViewById(R.id.clearEditBtn);
		searchEdit.addTextChangedListener(new SearchClearButtonWatcher(SearchActivity.this));

		listView = (ListView) findViewById(R.id.listView);
		searchButton.setOnClickListener(this);

		super.initViews();
	}

	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController controller = getActionBarController();
		controller.setBarBackground(R.color.bg_common);
		controller.setTitleText("搜索好友");
		controller.showBarVisible();
		super.initActionBar();
	}

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	class SearchViewHolder {
		HeadIconView headIcon;
		NameTextView nameLabel;
		TextView contentLabel;
		Button actionButton;
		View itemLayout;
	}

	@Override
	public void onClick(View v) {
		// Empty or null input starts no search; any other text, even only spaces, is sent as
		// typed.
		if (!TextUtils.isEmpty(searchEdit.getText())) {
			UserManager.getInstance().searchUsers(searchEdit.getText().toString(), new SearchUsersCallBack(SearchActivity.this));
		}
	}

	class SearchResultAdapter extends BaseListAdapter<UserInfo> {

		public SearchResultAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchViewHolder holder;
			// A row is inflated only when the list offers none to reuse; otherwise the holder
			// stored in its tag is taken back.
			if (convertView == null) {
				convertView = View.inflate(SearchActivity.this, R.layout.item_invite_friends, null);
				holder = new SearchViewHolder();
				holder.headIcon = (HeadIconView) convertView.findViewById(R.id.contactHeaderIcon);
				holder.nameLabel = (NameTextView) convertView.findViewById(R.id.contactTitleLabel);
				holder.contentLabel = (TextView) convertView.findViewById(R.id.contactContentLabel);
				holder.actionButton = (Button) convertView.findViewById(R.id.contactBtn);
				holder.itemLayout = convertView.findViewById(R.id.rl_1);
				// The action button is hidden once, at inflation, and stays hidden on reuse
				// because nothing here shows it again.
				holder.actionButton.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (SearchViewHolder) convertView.getTag();
			}
			final UserInfo user = getItemAt(position);
			holder.headIcon.setIntentId(user.getId());
			holder.nameLabel.setIntentId(user.getId());
			holder.nameLabel.setText(user.getName());
			// Both branches set the text, so a recycled row never keeps the previous user's line.
			// An empty or null signature shows the placeholder "This guy is lazy and left nothing
			// behind".
			if (!TextUtils.isEmpty(user.getFaith())) {
				holder.contentLabel.setText(user.getFaith());
			}else {
				holder.contentLabel.setText("这家伙很懒，什么都没有留下");
			}
			imageModule.displayCircleImage(holder.headIcon,user.getHeaderUrl());
			// A new listener on each bind ties the click to the user now shown and replaces the
			// one a recycled row carried.
			holder.itemLayout.setOnClickListener(new SearchUserClickListener(this,user));
			return convertView;
		}
	}
	/**
	 * Setting empty text also fires the TextWatcher added in initViews.
	 */
	public void clearEditText(View v){
		searchEdit.setText("");
	}
}
