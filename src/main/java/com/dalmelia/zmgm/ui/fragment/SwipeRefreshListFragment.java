/*
 * Base for list screens inside a swipe-to-refresh layout. initView inflates the layout, wires the
 * adapter and a blank header, runs the onContentReady hook, shows the spinner and calls loadData.
 * Subclasses supply rows through getItemView and data through items, and may add view types. The
 * inner ItemAdapter forwards each call to these hooks. The class implements OnRefreshListener
 * without defining onRefresh, so concrete subclasses must. Nothing here turns the spinner off, so
 * subclasses end it with setRefreshing(false).
 */
package com.dalmelia.zmgm.ui.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.widget.MySwipeRefreshLayout;
import com.dalmelia.zmgm.ui.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeRefreshListFragment<DATA> extends BaseFragment implements OnRefreshListener {
    
    protected MySwipeRefreshLayout refreshLayout;
    protected SwipeRefreshListFragment<DATA>.ItemAdapter adapter;
    protected CustomListView listView;
    private Handler handler = new Handler();
    /**
     * The adapter's row count is items.size(), so subclasses change what is shown by editing this
     * list and notifying adapter.
     */
    protected List<DATA> items = new ArrayList<DATA>();

    @Override
    public void initView(LayoutInflater inflater) {
        inflateContentView(inflater, R.layout.fragment_swipe_refresh_list);
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeReflushLayout);
        listView = (CustomListView) findViewById(R.id.listView);
        // The adapter is created before it is attached, after the header is added below.
        adapter = new ItemAdapter();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        
        // 空白头部，高度与指示器一致
        LinearLayout headerLayout = new LinearLayout(getActivity());
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
                getResources().getDimensionPixelSize(R.dimen.viewpager_indicator_heigh)));
        // Before setAdapter: releases before 4.4 refuse a header added after it.
        listView.addHeaderView(headerLayout);
        listView.setAdapter(adapter);
        onContentReady();
        
        // The spinner is shown before loadData, so a loadData that finishes at once can still
        // clear it.
        refreshLayout.setRefreshing(true);
        loadData();
    }
    
    public void onContentReady() {
    }

    public void setRefreshing(boolean b) {
        refreshLayout.setRefreshing(b);
    }
    
    /**
     * Returns null unless overridden, so getItem gives null for every row by default.
     */
    public Object getItemData(int position){
        return null;
    }
    
    /**
     * Every type returned here must lie between 0 and getItemTypeCount() - 1. The defaults give a
     * single type, 0.
     */
    public int getItemType(int position){
        return 0;
    }
    /**
     * The type count must stay the same while the adapter is attached, because ListView sizes its
     * recycle bins from it.
     */
    public int getItemTypeCount(){
        return 1;
    }
    
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract void loadData();
    
    
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The header is not counted here. ListView wraps the adapter for headers, so position
            // 0 is the first item.
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemData(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so ids do not follow an item when the list changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return getItemView(i, view, viewGroup);
        }
        
        @Override
        public int getItemViewType(int position) {
            return getItemType(position);
        }

        @Override
        public int getViewTypeCount() {
            return getItemTypeCount();
        }
    }
}
