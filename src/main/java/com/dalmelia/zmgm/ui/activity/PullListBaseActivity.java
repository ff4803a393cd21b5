/*
 * Base for paged list screens. createContentView builds a pull-to-refresh list whose DataAdapter
 * wraps items, and the activity itself acts as the refresh listener, item-click listener and
 * adapter listener. Subclasses load pages into items and implement the pull callbacks. The default
 * adapter answers give a single view type with index 0.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表分页加载
 */
public abstract class PullListBaseActivity<T> extends FrameBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, DataAdapter.DataAdapterListener {
    protected PullToRefreshListView pullList;
    protected ListView listView;
    protected DataAdapter adapter;
    protected List<T> items = new ArrayList<T>();
    /**
     * Defaults to BOTH. It is applied only inside createContentView.
     */
    protected PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.fragment_pull_list, null);
        pullList = (PullToRefreshListView) view.findViewById(R.id.listView);
        pullList.setOnRefreshListener(this);
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullList.getRefreshableView();

        // The adapter holds the same items list object, so callbacks that append to items and then
        // notify it show new rows.
        adapter = new DataAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The field's mode is applied last, replacing BOTH. A subclass can therefore preset it
        // with setMode before the content is created.
        pullList.setMode(mode);
        return view;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public PullToRefreshBase.Mode getMode() {
        return mode;
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        // Only stores the value. After createContentView has run, the list has to be changed
        // through pullList directly.
        this.mode = mode;
    }
}
