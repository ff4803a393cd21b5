/*
 * Shows one blog post and its comments: a BlogDetailView header above a ListView of
 * CommentItemView rows, plus an input bar with an emoji panel for writing a comment. loadBlog
 * resolves the blog id from the intent, requests the feed through GMClient with BlogDetailHandler,
 * and builds the blog menu popup. Tapping a comment inserts a mention of its author into the edit
 * box. A long tap offers deletion to the owner's known users or to admins. Send posts the text
 * through PostCommentHandler. Keyboard resize events reach messageHandler, which keeps
 * inputPanelShown current so the emoji button can hide the keyboard before showing the emoji
 * panel.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.FriendCache;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.domain.Comment;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.mention.MentionLinkHandler;
import com.dalmelia.zmgm.ui.blogcard.BlogDetailView;
import com.dalmelia.zmgm.ui.blogcard.CommentItemView;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper.ActionBarController;
import com.dalmelia.zmgm.ui.widget.AtMentionWatcher;
import com.dalmelia.zmgm.ui.widget.EmojiconWhithLinkUrlEditText;
import com.dalmelia.zmgm.ui.widget.KeyboardLayout;
import com.dalmelia.zmgm.ui.widget.LayoutWithInputMethod;
import com.dalmelia.zmgm.ui.widget.MenuPopup;
import com.dalmelia.zmgm.util.ToastUtil;
import com.dalmelia.zmgm.account.UserManager;
import com.bravilor.wmemoji.EmojiconFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlogDetailActivity extends ContentBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	

	/**
	 * MSG_INPUT_RESIZE is the message's what value; the two panel constants are the values
	 * expected in arg1.
	 */
	static final int MSG_INPUT_RESIZE = 1;
	static final int INPUT_PANEL_SHOWN = 2;
	static final int INPUT_PANEL_HIDDEN = 1;
	
	/**
	 * Backing list for CommentAdapter. getItemId returns the position, so the id in the click
	 * handlers indexes straight into this list.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	CommentAdapter commentAdapter;
	MessageHandler messageHandler = new MessageHandler();
	String blogId;
	BlogDetailView commentHeader;
	private PullToRefreshListView pullRefreshList;
	private ListView listView;
	EmojiconWhithLinkUrlEditText emojiEdit;
	
	private ImageView emojiShowButton;
	private FrameLayout emojiContainer;
	/**
	 * Starts true, so the first emoji-button press toggles the soft input before any resize
	 * message has arrived.
	 */
	protected boolean inputPanelShown = true;
	private KeyboardLayout emojiPanel;
	private boolean enabled = true;
    private Button sendButton;
	private PopupWindow menuPopup;
	private ImageButton rightButton;
	private int position;
	

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_blog_detail);

		LayoutWithInputMethod layoutWithInputMethod = (LayoutWithInputMethod) findViewById(R.id.input_root_layout);
		// Resize listener on the input root; messageHandler handles MSG_INPUT_RESIZE to track the
		// input panel.
		layoutWithInputMethod.setOnResizeListener(new BlogDetailKeyboardListener(this));
		super.initLayout();
	}

	@Override
	protected void initViews() {
		sendButton = (Button) findViewById(R.id.sendBtn);
		sendButton.setOnClickListener(this);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.listView);
		listView = pullRefreshList.getRefreshableView();
		listView.setSelector(R.drawable.pull_list_selector);
		pullRefreshList.setOnRefreshListener(this);
		// Pull-to-refresh is disabled, which is why onRefresh can stay empty.
		pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);

		emojiEdit = (EmojiconWhithLinkUrlEditText) findViewById(R.id.emojIconEdit);
		emojiContainer = (FrameLayout) findViewById(R.id.emojicons);
		emojiShowButton = (ImageView) findViewById(R.id.emojiShowBtn);
		emojiShowButton.setOnClickListener(this);
		emojiEdit.setOnFocusChangeListener(new BlogDetailFocusListener(this));
		emojiEdit.addTextChangedListener(new AtMentionWatcher(this));

		commentHeader = new BlogDetailView(this);

		// The header is added before loadBlog sets the adapter, an order that older ListView
		// versions require.
		listView.addHeaderView(commentHeader.getView());
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		// loadBlog needs listView and commentHeader, so it must come after both are set.
		loadBlog();
		//初始化表情
		EmojiconFragment emojiconFragment = EmojiconFragment.newInstance();
		emojiconFragment.bindEditText(emojiEdit);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.emojicons, emojiconFragment).commit();
	}
	
	private void loadBlog(){
			// The id is resolved in order: the "blog_info" object, then the "blog_id" string, then
			// the host of the intent's data URI. For example, a data URI whose host is 42 gives
			// blogId "42". If none of these yields an id, finish is called.
			BlogInfo bi = (BlogInfo) getIntent().getSerializableExtra("blog_info");
			comments.clear();
			if (bi != null) {
				blogId = bi.getId();
			}else {
				blogId = getIntent().getStringExtra("blog_id");
				if (blogId == null) {
					try {
						blogId = getIntent().getData().getHost();
					} catch (Exception e) {
						finish();
					}
				}
				if (blogId == null) {
					finish();
				}
			}
			commentAdapter = new CommentAdapter();
			listView.setAdapter(commentAdapter);
			loadFeed(blogId);
			Map<String, String> params = new HashMap<String, String>();
			params.put("blog_id", blogId);
			// The menu is built with this blog's id and TYPE_BLOG, and the right action-bar button
			// toggles it.
			menuPopup = MenuPopup.createMenu(this,params,MenuPopup.TYPE_BLOG);
	}
	
	public void updateHeader(int recommendState){
		commentHeader.setRecommended(recommendState);
	}

	@Override
	protected void initActionBar() {
		ActionBarController ac = getActionBarController();
		ac.setCustomLayout(this, R.layout.actionbar_4);
		rightButton = (ImageButton) ac.findViewById(R.id.actionBarRightBtn);
		// The menu button stays invisible unless the user is logged in and is root or super root.
		if(!CurrentUserManager.getInstance().isLoggedIn()
				||(!CurrentUserManager.getInstance().getUserInfo().isSuperRoot()
				&&!CurrentUserManager.getInstance().getUserInfo().isRoot())){
			rightButton.setVisibility(View.INVISIBLE);
		}
		rightButton.setImageResource(R.drawable.icon_menu);
		rightButton.setOnClickListener(this);
		ac.setTitleText("照片详情");
		ac.showBarVisible();
		super.initActionBar();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A header row has a negative id, so it is ignored. With the header at position 0, the
		// first comment has position 1 and id 0.
		if(id < 0){
			return;
		}
		String ownerId = comments.get((int) id).getOwner().getId();
		// Only another user's comment inserts a mention token of the form "|" + id + "@" + name +
		// ")", linkified with MentionLinkHandler.
		if(!ownerId.equals(CurrentUserManager.getInstance().getUserInfo().getId()))
		emojiEdit.replaceAndLinkify("|" + comments.get((int) id).getOwner().getId()
				+"@" + comments.get((int) id).getOwner().getName() +")",
				new MentionLinkHandler(this), -1, -1, R.dimen.myFontSize);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(id < 0){
			return false;
		}
		String ownerId = comments.get((int) id).getOwner().getId();
		// Deletion is offered if CurrentUserManager returns a user for the owner id, or if the
		// logged-in user is root or super root. The confirm action sits on the negative button and
		// receives the comment id. Returning true consumes the long click.
		if (CurrentUserManager.getInstance().getUserById(ownerId) != null
				|| (CurrentUserManager.getInstance().isLoggedIn()
						&& (CurrentUserManager.getInstance().getUserInfo().isRoot() 
			    		|| CurrentUserManager.getInstance().getUserInfo().isSuperRoot()))) {
			new AlertDialog.Builder(BlogDetailActivity.this)
			.setTitle("删除")
			.setMessage("确定要删除这条评论吗？")
			.setNegativeButton("确定",
					new BlogDetailDeleteClickListener(this,
							id))
							.setNeutralButton("取消", null).create().show();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emojiShowBtn:
			// If the keyboard is showing, it is toggled first so the emoji panel takes its place.
			if (inputPanelShown) {
				toggleSoftInput();
			}
			int visibility = emojiContainer.getVisibility() != View.VISIBLE? View.VISIBLE : View.GONE;
			emojiContainer.setVisibility(visibility);
			break;
		case R.id.actionBarRightBtn:
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			} else {
				menuPopup.showAsDropDown(rightButton, 0, 0);
			}
			break;
		case R.id.sendBtn:
			// Logged-out users get a login prompt and nothing is sent.
			if(!CurrentUserManager.getInstance().isLoggedIn()){
				ToastUtil.promptLogin(this);
				return;
			}
			// Empty text is ignored. Otherwise the emoji panel closes and a PUT to /comments/
			// sends feed_id and content.
			if (!TextUtils.isEmpty(emojiEdit.getText().toString())) {
				emojiContainer.setVisibility(View.GONE);
				RequestParams requestParams = new RequestParams();
				requestParams.put("feed_id", blogId);// 添加feed_id参数
				requestParams.put("content", emojiEdit.getText().toString());// 添加content参数

				GMClient.getInstance().put(
						Constants.UserAgreement.ApiHosts.getApiHost() + "/comments/",
						requestParams, new PostCommentHandler(this));
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel; the next back falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && emojiContainer.getVisibility() == View.VISIBLE) {
			emojiContainer.setVisibility(View.GONE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}
	
	private void loadFeed(String feedId ) {
		GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds?feed_id="+feedId , null,
				new BlogDetailHandler(this));
	}
	
	class CommentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// getItem returns null, so callers identify a row by its id, which equals its
			// position.
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentItemView commentItemView = null;
			if (convertView == null) {
				commentItemView = new CommentItemView(BlogDetailActivity.this);
				convertView = commentItemView.getView();
			} else {
				// The cast assumes CommentItemView stored itself as the tag of its view.
				commentItemView = (CommentItemView) convertView.getTag();
			}
			// If a cached profile exists for the owner, it replaces the owner in the list itself,
			// so later reads also get the cached data.
			UserInfo originInfo = UserManager.getInstance().getCachedUser(comments.get(position).getOwner().getId());
			if (originInfo != null) {
				comments.get(position).setOwner(originInfo);
			}
			commentItemView.setData(comments.get(position));
			return convertView;
		}
		
	}
	
	/**
	 * Adapter with no rows; every method returns zero or null.
	 */
	class EmptyCommentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 0;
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
			return null;
		}
		
	}
	
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INPUT_RESIZE:
				// INPUT_PANEL_HIDDEN marks the input panel as not shown. Any other value hides the
				// emoji panel and marks it shown.
				if(msg.arg1 == INPUT_PANEL_HIDDEN){
                    inputPanelShown = false;
				}else{
                    emojiContainer.setVisibility(View.GONE);
                    inputPanelShown = true;
				}
				break;
			}
			super.handleMessage(msg);
		}

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK inserts FriendCache's describe text at the "start" and
        // "count" extras, both defaulting to 0.
        if( resultCode == RESULT_OK){
        	emojiEdit.replaceAndLinkify(FriendCache.getInstance().describe(),
        			new MentionLinkHandler(this), data.getIntExtra("start", 0),
        			data.getIntExtra("count", 0), R.dimen.myFontSize);
        }
        super.onActivityResult(requestCode, resultCode, data);
        
    }
	
	//打开、关闭键盘
		public void toggleSoftInput() {
			  // The input method service is taken from the application context rather than from
			  // the activity.
			  InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
		                Context.INPUT_METHOD_SERVICE);
			  // This is a toggle, so it also shows a hidden keyboard.
			  imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
}
