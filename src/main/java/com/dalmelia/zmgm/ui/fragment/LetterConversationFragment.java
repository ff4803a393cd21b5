/*
 * Pull-to-refresh list of letter conversations. Once content is attached, it adds a blank white
 * header row and a click handler. Each row is drawn by a LetterConversationView, which is created
 * only when no view is recycled. Pull refresh and loadData do nothing here, and a click opens
 * ConversationActivity with a bare intent.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.domain.conversation.LetterConversation;
import com.dalmelia.zmgm.ui.activity.ConversationActivity;
import com.dalmelia.zmgm.ui.blogcard.LetterConversationView;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

public class LetterConversationFragment extends PullListFragment<LetterConversation>
        implements AdapterView.OnItemClickListener{

    @Override
    public void onContentAttached() {
        // The header is a white spacer as tall as the viewpager_indicator_heigh dimension, so the
        // first conversation row sits below that strip.
        LinearLayout header = new LinearLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.viewpager_indicator_heigh));
        header.setBackgroundColor(Color.WHITE);
        header.setLayoutParams(params);
        // Pulling works from the top only, which leads to onPullDownToRefresh.
        refreshList.setMode(Mode.PULL_FROM_START);
        listView.addHeaderView(header);
        listView.setOnItemClickListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterConversationView holder = null;
        if (null == convertView) {
            holder = new LetterConversationView(getActivity());
            convertView = holder.getView();
        } else {
            // Relies on LetterConversationView setting itself as its view's tag, since no tag is
            // set in this method.
            holder = (LetterConversationView) convertView.getTag();
        }
        // The position passed to getView indexes dataList directly, while the header counts only
        // in click positions.
        LetterConversation info = dataList.get(position);
        holder.setData(info);
        return convertView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void loadData(final LoadTask callback) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),ConversationActivity.class);
        startActivity(intent);
    }
}
