/*
 * Lets the user write a post of text and images for a channel, then hands it to FeedRepository for
 * publishing. initLayout reads the channel id and sets a resize listener on the root layout.
 * initViews wires the image grid, the mention watcher, the emoji panel and the location label.
 * Images collect in imagePaths, which ImageGridAdapter draws with an extra add tile, and the
 * picker, image-detail and friend-picker screens all report back through onActivityResult.
 * KeyboardHandler reacts to MSG_INPUT_METHOD_CHANGED by setting keyboardToggleEnabled, which the
 * emoji button reads before it toggles the soft keyboard.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FeedRepository;
import com.dalmelia.zmgm.account.FriendCache;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.imagecache.ImageHolder;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.module.LocationModule;
import com.dalmelia.zmgm.mention.MentionLinkHandler;
import com.dalmelia.zmgm.ui.widget.AtMentionWatcher;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.EmojiconWhithLinkUrlEditText;
import com.dalmelia.zmgm.ui.widget.LayoutWithInputMethod;
import com.dalmelia.zmgm.ui.widget.MyGridView;
import com.dalmelia.zmgm.util.ToastUtil;
import com.dalmelia.zmgm.wrapper.Placeholder;
import com.bravilor.wmemoji.EmojiconFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PublishActivity extends ContentBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request codes that onActivityResult uses to tell a fresh pick, which appends, from an edit
	 * in the detail screen, which replaces the list.
	 */
	private static final int REQUEST_SELECT_IMAGE = 1;
	private static final int REQUEST_EDIT_IMAGE = 2;
	private ImageButton emojiButton;
	private FrameLayout emojiContainer;

	private View positionView;
	private TextView regionLabel;
	/**
	 * When true, submitBlog attaches localCity to the post. The position row flips it.
	 */
	private boolean locationVisible = true;

	/**
	 * Message code that KeyboardHandler matches in handleMessage.
	 */
	static final int MSG_INPUT_METHOD_CHANGED = 1;
	private TextView publishButton;
	/**
	 * Ordered image URIs shown in the grid. The same list object goes to the blog and to the
	 * detail screen, and it is changed in place.
	 */
	public ArrayList<String> imagePaths = new ArrayList<String>();

	private EmojiconWhithLinkUrlEditText contentEdit;
	String channelId;
	private String localCity;

	/**
	 * Read by the emoji button to decide whether to toggle the keyboard. KeyboardHandler sets it
	 * false when the layout did not shrink and true otherwise.
	 */
	protected boolean keyboardToggleEnabled = true;
	private MyGridView picGrid;
	private ImageGridAdapter imageAdapter;
	/**
	 * Last camera path, kept without the Constants.FILE_SCHEME prefix that the list entry gets.
	 */
	private String imagePath;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_publish);
		// Null when the extra is absent. It is passed to the blog unchanged.
		channelId = getIntent().getStringExtra("channel_id");
		LayoutWithInputMethod rootLayout = (LayoutWithInputMethod) findViewById(R.id.input_root_layout);

		rootLayout.setOnResizeListener(new InputMethodLayoutListener(this));
	}

	@Override
	protected void initViews() {
		picGrid = (MyGridView) findViewById(R.id.gridView);
		emojiContainer = (FrameLayout) findViewById(R.id.emojicons);
		positionView = findViewById(R.id.ll_publish_position);

		imageAdapter = new ImageGridAdapter();
		picGrid.setAdapter(imageAdapter);
		picGrid.setOnItemClickListener(this);
		picGrid.setNumRow(3);

		contentEdit = (EmojiconWhithLinkUrlEditText) findViewById(R.id.emojIconEdit);
		contentEdit.addTextChangedListener(new AtMentionWatcher(this));

		publishButton = (TextView) findViewById(R.id.publishAtBtn);
		publishButton.setOnClickListener(this);
		emojiButton = (ImageButton) findViewById(R.id.publishEmojiBtn);
		emojiButton.setOnClickListener(this);
		regionLabel = (TextView) findViewById(R.id.regionLabel);
		LocationModule locationModule = ServiceLocator
				.getService(LocationModule.class);
		// Read once here. Turning location back on restores this value rather than looking it up
		// again.
		localCity = locationModule.getLocation();
		regionLabel.setText(localCity);
		// The adapter's getView uses imageModule, so this must be set before the grid draws any
		// image cell.
		imageModule = ServiceLocator.getService(ImageModule.class);

		EmojiconFragment emojiconFragment = EmojiconFragment.newInstance();
		emojiconFragment.bindEditText(contentEdit);
		// The emoji fragment types into contentEdit and lives in the emojicons container, whose
		// visibility the emoji button, back key and KeyboardHandler switch.
		getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, emojiconFragment)
				.commit();

		positionView.setOnClickListener(this);
	}

	@Override
	protected void initActionBar() {
		final ActionBarHelper.ActionBarController controller = getActionBarController();
		controller.setBarBackground(R.color.bg_common);
		controller.setCustomLayout(this, R.layout.actionbar_3);
		controller.setTitle("发布内容");
		// The right action-bar button reaches submitBlog through onClick.
		controller.findViewById(R.id.actionBarRightBtn).setOnClickListener(this);
		controller.showBarVisible();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionBarRightBtn:
			submitBlog();
			break;
		case R.id.publishAddPicBtn:
			Intent intent = new Intent(this, SelectImageAcitivity.class);
			// Passes the number of images already chosen, e.g. 4 after four picks.
			intent.putExtra("selectNum", imagePaths.size());
			startActivityForResult(intent, REQUEST_SELECT_IMAGE);
			break;
		case R.id.publishAtBtn:
			// A lone "@" typed at the cursor lets AtMentionWatcher open the friend picker.
			contentEdit.getText().insert(Math.max(contentEdit.getSelectionStart(), 0), "@");
			break;
		case R.id.publishEmojiBtn:
			// The keyboard is toggled only when enabled, but the panel's visibility flips either
			// way.
			if (keyboardToggleEnabled) {
				toggleKeyboard();
			}
			emojiContainer
					.setVisibility((emojiContainer.getVisibility() == View.VISIBLE) ? View.GONE
							: View.VISIBLE);
			break;
		case R.id.ll_publish_position:
			if (locationVisible) {
				locationVisible = false;
				regionLabel.setText("位置保密");
			} else {
				locationVisible = true;
				regionLabel.setText(localCity);
			}
			break;
		default:
			break;
		}
	}

	private void submitBlog() {
		// Only an empty string counts as no text, so whitespace-only text with no images still
		// goes through.
		if (TextUtils.isEmpty(contentEdit.getText().toString())
				&& imagePaths.size() == 0) {
			Toast.makeText(this, "至少要有文字内容或图片内容", Toast.LENGTH_SHORT).show();
		} else {

			Intent intent = new Intent();
			intent.setAction("action_start_load_activity");
			// The broadcast is sent before the blog is built or handed to the repository.
			sendBroadcast(intent);
			BlogsListProtocol.BlogInList blog = new BlogsListProtocol.BlogInList();
			blog.setContent(contentEdit.getText().toString());
			blog.setChannelId(channelId);
			if (locationVisible) {
				// With location turned off, the city is simply never set on the blog.
				blog.setLocalCity(localCity);
			}
			if (imagePaths.size() != 0) {
				blog.setImageUrls(imagePaths);
			}
			// PublishCallBack receives this activity.
			FeedRepository.getInstance().publishBlog(blog,
					new PublishCallBack(this));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
			if (data == null) {
				Toast.makeText(this, "data == null", Toast.LENGTH_LONG).show();
				return;
			}
			// A camera result carries one bare path, which gets Constants.FILE_SCHEME. Gallery
			// results are a list added as-is.
			if (data.getBooleanExtra("isCamera", false)) {
				imagePath = data.getStringExtra("path");
				imagePaths.add(Constants.FILE_SCHEME + imagePath);
				imageAdapter.notifyDataSetChanged();
				return;
			} else {
				ArrayList<String> paths = data
						.getStringArrayListExtra("path");
				// Gallery paths are appended after any existing ones, with no duplicate check.
				imagePaths.addAll(paths);
				imageAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == REQUEST_EDIT_IMAGE
				&& resultCode == RESULT_OK) {
			ArrayList<String> paths = data.getStringArrayListExtra("path");
			// The detail screen's list replaces the current one entirely, so removals made there
			// take effect here.
			imagePaths.clear();
			imagePaths.addAll(paths);
			imageAdapter.notifyDataSetChanged();
		} else if (requestCode == AtFriendsActivity.REQUEST_CODE
				&& resultCode == RESULT_OK) {
			// Uses the friend cache's description and the start and count extras, each defaulting
			// to 0, to replace that span with a linked mention in the app font size.
			contentEdit.replaceAndLinkify(FriendCache.getInstance()
					.describe(), new MentionLinkHandler(this), data
					.getIntExtra("start", 0), data.getIntExtra(
					"count", 0), R.dimen.myFontSize);
		}

		// Called for every request, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ImageGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Below nine images one extra cell holds the add tile: 3 images give 4 cells. At 9 or
			// more there is no add tile, so 9 images give 9 cells.
			return imagePaths.size() < 9 ? imagePaths.size() + 1 : imagePaths
					.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every cell and convertView is ignored, so no state
			// carries over between cells.
			View gridView = View.inflate(PublishActivity.this,
					R.layout.view_square_pic, null);
			ImageView imageView = (ImageView) gridView.findViewById(R.id.pic);
			ImageHolder imageHolder = new ImageHolder(imageView);
			// The image is loaded for a 60 dp square.
			imageHolder.setWidth(ToastUtil.dpToPx(60));
			imageHolder.setHeight(ToastUtil.dpToPx(60));
			// Any position past the last image is the add tile.
			if (position >= imagePaths.size()) {
				imageView.setImageResource(R.drawable.btn_add_pic_bg);
			} else {
				String path = imagePaths.get(position);
				imageModule.displayImageFast(imageHolder,
						path);
			}
			return gridView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= imagePaths.size()) {
			// Gives the tapped cell the add-button id so that onClick's picker branch launches the
			// image selector.
			view.setId(R.id.publishAddPicBtn);
			onClick(view);

		} else {
			Intent intent = new Intent(PublishActivity.this,
					PicturesDetileActivity.class);
			// Sends the whole list and the tapped index. The returned list comes back as
			// REQUEST_EDIT_IMAGE.
			intent.putStringArrayListExtra("path", imagePaths);
			intent.putExtra("index", position);
			startActivityForResult(intent, REQUEST_EDIT_IMAGE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open emoji panel first, and only a second press leaves the screen.
		if (emojiContainer.getVisibility() == View.VISIBLE) {
			emojiContainer.setVisibility(View.GONE);
		} else
			super.onBackPressed();
	}

	public void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard if hidden and hides it if shown, using HIDE_NOT_ALWAYS as the hide
		// flag.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Tracks whether the soft keyboard is shown; hides the emoji panel when it opens.
	 */
	class KeyboardHandler extends Handler {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSG_INPUT_METHOD_CHANGED:
				// arg1 == 1 means the layout grew or kept its height. Any other value (2: it
				// shrank, the keyboard came up) closes the emoji panel and re-enables the toggle.
				if (message.arg1 == 1) {
					keyboardToggleEnabled = false;
				} else {
					emojiContainer.setVisibility(View.GONE);
					keyboardToggleEnabled = true;
				}
				break;
			}
			super.handleMessage(message);
		}
	}

	/**
	 * Created with the activity, so it is bound to the looper of the thread that constructs the
	 * activity.
	 */
	KeyboardHandler keyboardHandler = new KeyboardHandler();

	private ImageModule imageModule;

	final void postRefreshEvent() {
		// Every subscriber registered for Placeholder on the default bus receives this, also one
		// registering later (sticky).
		EventBus.getDefault().postSticky(new Placeholder());
	}
}
