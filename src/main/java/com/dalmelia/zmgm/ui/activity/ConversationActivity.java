/*
 * Shows a conversation as a list of letters, with a text input, an emoji panel and a send button.
 * The activity is its own DataSource, so LetterAdapter reads the letters list through getItems. As
 * an Observer, it appends each Letter passed to update, refreshes the list and scrolls toward the
 * end. The emoji button toggles the panel; the send button and the back key hide it.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.adapter.DataSource;
import com.dalmelia.zmgm.adapter.LetterAdapter;
import com.dalmelia.zmgm.domain.conversation.Letter;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.bravilor.wmemoji.EmojiconFragment;
import com.bravilor.wmemoji.emoji.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 对话详情
 */
public class ConversationActivity extends FrameBaseActivity implements
		View.OnClickListener, DataSource<Letter>, Observer {
	private ListView listView;

	private EmojiconEditText inputEdit;
	private FrameLayout emojiContainer;
	private ImageView emojiShowButton;
	private Button sendButton;
	private LetterAdapter letterAdapter;

	private List<Letter> letters = new ArrayList<Letter>();

	@Override
	public View createContentView() {
		View v = View.inflate(this, R.layout.activity_conversation, null);

		PullToRefreshListView pullListView = (PullToRefreshListView) v
				.findViewById(R.id.listView);
		// Only pulling down from the top starts a refresh.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = pullListView.getRefreshableView();

		sendButton = (Button) v.findViewById(R.id.sendBtn);
		sendButton.setOnClickListener(this);

		inputEdit = (EmojiconEditText) v.findViewById(R.id.emojIconEdit);

		emojiContainer = (FrameLayout) v.findViewById(R.id.emojicons);
		emojiShowButton = (ImageView) v.findViewById(R.id.emojiShowBtn);
		emojiShowButton.setOnClickListener(this);

		// 绑定对话adapter
		letterAdapter = new LetterAdapter(this);
		// The adapter reads letters through getItems(). Any change to letters must be followed by
		// notifyDataSetChanged.
		letterAdapter.setDataSource(this);
		listView.setAdapter(letterAdapter);

		// EMOJI ICONS
		EmojiconFragment emojiconFragment = EmojiconFragment.newInstance();
		emojiconFragment.bindEditText(inputEdit);
		// Emoji picks go straight into inputEdit through bindEditText.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.emojicons, emojiconFragment).commit();
		return v;
	}

	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController controller = getActionBarController();
		controller.setCustomLayout(this, R.layout.actionbar_3);
		((ImageButton) controller.findViewById(R.id.actionBarRightBtn))
				.setImageResource(R.drawable.tab_user);
		controller.setTitleText("示例昵称");
		controller.showBarVisible();
		super.initActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void update(Observable observable, Object data) {
		// The data argument is cast to Letter, so a notification carrying any other type throws
		// ClassCastException.
		letters.add((Letter) data);
		letterAdapter.notifyDataSetChanged();

		// The target letters.size() + 1 lies past the newest letter's index: with 3 letters the
		// target is 4, while the newest letter sits at 2.
		listView.smoothScrollToPosition(letters.size() + 1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emojiShowBtn:
			emojiContainer.setVisibility(emojiContainer.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;

		case R.id.sendBtn:
			// Send only closes the emoji panel; the text in inputEdit is left as it is.
			emojiContainer.setVisibility(View.GONE);

			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 表情界面显示时按下back,先隐藏表情界面
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& emojiContainer.getVisibility() == View.VISIBLE) {
			emojiContainer.setVisibility(View.GONE);
			// Returning true consumes this back press, so the activity stays open; once the panel
			// is hidden, the next back press reaches super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public List<Letter> getItems() {
		// The live list is returned rather than a copy, so the adapter sees the additions made by
		// update once it is notified.
		return letters;
	}

	@Override
	public void bindContent(LoadingPage.LoadTask task) {

	}
}
