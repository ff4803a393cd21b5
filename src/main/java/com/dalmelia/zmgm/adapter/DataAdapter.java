/*
 * Adapter that takes its row count from the list it was given but forwards item, view and
 * view-type queries to the delegate, which must be non-null; a null list counts as zero rows.
 */
package com.dalmelia.zmgm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class DataAdapter extends BaseAdapter {

	public interface DataAdapterListener {
		Object getItem(int i);

		View getView(int i, View view, ViewGroup viewGroup);

		int getViewTypeCount();

		int getItemViewType(int i);
	}

	private List items;
	private DataAdapterListener delegate;

	public DataAdapter(DataAdapterListener delegate, List items) {
		this.items = items;
		this.delegate = delegate;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		// The item comes from the delegate, not from items, so the two must agree on positions.
		return delegate.getItem(i);
	}

	@Override
	public long getItemId(int i) {
		// Item ids are the positions themselves.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return delegate.getView(i, view, viewGroup);
	}

	@Override
	public int getItemViewType(int i) {
		return delegate.getItemViewType(i);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}
}
