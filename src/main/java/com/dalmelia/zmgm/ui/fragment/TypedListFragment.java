/*
 * A PullListFragment whose rows are built by reflection from a map of holder classes. Only the
 * class under key 0 is used. It needs a public constructor taking a Context, and each new row's
 * holder then gets its position's data. Neither pull gesture fetches anything. After one second,
 * pull-down clears the list and pull-up only redraws it, each then ending the refresh.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalmelia.zmgm.ui.blogcard.CardHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 定制item view
 */
public abstract class TypedListFragment<DATA> extends PullListFragment<DATA>{

    /**
     * Key 0 must hold a class before the first row is drawn; setViewClassMap swaps the whole map.
     */
    private Map<Integer, Class<CardHolder<DATA>>> viewClassMap = new HashMap<Integer, Class<CardHolder<DATA>>>();

    @Override
    public void onContentAttached() {
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardHolder<DATA> holder = null;
        if (convertView == null) {
            try {
                // Builds a holder through its Context constructor. Any reflection error is only
                // printed.
                holder = viewClassMap.get(0).getConstructor(Context.class).newInstance(getActivity());
                convertView = holder.getView();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            // The cast assumes the holder stored itself as its view's tag.
            holder = (CardHolder<DATA>) convertView.getTag();
        }
        holder.setData(dataList.get(position));
        return convertView;
    }
    
    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // The delay runs on the list view's message queue, so the task runs on the UI thread.
        listView.postDelayed(new ClearRefreshTask(this), 1000);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        listView.postDelayed(new NotifyRefreshTask(this), 1000);
    }
    
    public Map<Integer, Class<CardHolder<DATA>>> getViewClassMap() {
        return viewClassMap;
    }
    
    public void setViewClassMap(Map<Integer, Class<CardHolder<DATA>>> viewClassMap) {
        this.viewClassMap = viewClassMap;
    }
}
