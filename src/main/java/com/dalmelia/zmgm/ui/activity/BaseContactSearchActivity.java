/*
 * Builds a searchable contact list screen, with a search box inflated above a list of contacts.
 * The adapter reads only filteredContacts, and SearchTextWatcher rebuilds that list from
 * allContacts on each text change. Subclasses fill both lists, give the title through
 * getSearchHint and fill each row through bindItem. setContentView wraps whatever view
 * FrameBaseActivity installs (the LoadingPage) under the search layout, so the search box sits
 * outside the loading page.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.domain.IContactSearch;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.NameTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础好友（联系人）搜索页面
 */
public abstract class BaseContactSearchActivity<T extends IContactSearch> extends FrameBaseActivity{
    protected ListView listView;
    protected EditText searchEdit;
    ImageView clearButton;
    /**
     * The full source list that searches filter. When the query is empty, filteredContacts becomes
     * this same list object.
     */
    protected List<T> allContacts = new ArrayList<T>();
    /**
     * The only list the adapter reads. It may be the same object as allContacts or a fresh
     * filtered copy.
     */
    protected List<T> filteredContacts = new ArrayList<T>();
    /**
     * Created when the field is set up, so the watcher can notify it even before createContentView
     * attaches it to listView.
     */
    protected ContactAdapter adapter = new ContactAdapter();

    /**
     * ListView的Item的ViewHolder封装
     */
    class ViewHolder {
        HeadIconView avatarView;
        NameTextView nameView;
        TextView subtitleView;
        Button actionButton;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This runs after super.initViews has already installed the content view. Without that,
        // these lookups would find nothing.
        searchEdit = (EditText) findViewById(R.id.inviteFriendSearchEdit);
        clearButton = (ImageView) findViewById(R.id.clearEditBtn);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    @Override
    protected void initActionBar() {
        // The controller comes from the helper created in ContentBaseActivity.setContentView, so
        // this needs the content view set first.
        ActionBarHelper.ActionBarController actionBar = getActionBarController();
        actionBar.setBarBackground(R.color.bg_common);
        actionBar.showBackButton();
        // The search hint doubles as the screen title.
        actionBar.setTitle(getSearchHint());
        super.initActionBar();
    }

    /**
     * 创建列表内容视图
     */
    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_list, null);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * 将通用的搜索框封装到类中
     */
    @Override
    public void setContentView(View view) {
        // The inflated root must be a LinearLayout. The given view is appended after its existing
        // children, which include the search box.
        LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.activity_invite_friend,null);
        linearLayout.addView(view);
        super.setContentView(linearLayout);
    }

    public void clearEditText(View view) {
        // Emptying the text triggers searchWatcher, which resets filteredContacts to allContacts
        // and hides the clear button.
        searchEdit.setText("");
    }

    class ContactAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // filteredContacts is null when allContacts is null, because the watcher copies that
            // reference.
            return filteredContacts == null ? 0 : filteredContacts.size();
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
            ViewHolder holder;
            if(convertView == null){
                // A new row is inflated only when no recycled view is offered; the holder is
                // stored as the tag so later calls skip the lookups.
                convertView = View.inflate(BaseContactSearchActivity.this,R.layout.item_invite_friends,null);
                holder = new ViewHolder();
                holder.avatarView = (HeadIconView) convertView.findViewById(R.id.contactHeaderIcon);
                holder.nameView = (NameTextView) convertView.findViewById(R.id.contactTitleLabel);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.contactContentLabel);
                holder.actionButton = (Button) convertView.findViewById(R.id.contactBtn);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // position indexes the same filteredContacts list that getCount measured.
            bindItem(filteredContacts.get(position),holder);
            return convertView;
        }
    }

    /**
     * 具体的数据填充的ITEM绑定
     */
    public abstract void bindItem(T contact ,ViewHolder holder);

    public abstract String getSearchHint();

    // 搜索框的事件处理
    TextWatcher searchWatcher = new SearchTextWatcher(this);
}
