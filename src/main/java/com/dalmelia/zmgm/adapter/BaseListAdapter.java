/*
 * Base list adapter that reads its rows through a DataSource set after construction; getCount and
 * getItemAt treat a missing source or a null list as empty, and subclasses supply getView.
 */
package com.dalmelia.zmgm.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 任何ListView用Adapter继承此类，可以防止空指针异常发生
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private Context context;
	DataSource<T> dataSource;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public DataSource<T> getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource<T> dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		return getDataSource() == null || getDataSource().getItems() == null ? 0
				: getDataSource().getItems().size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Returns null when no source or list is set; otherwise it delegates to List.get, so an
	 * out-of-range position still throws.
	 */
	public T getItemAt(int position) {
			return getDataSource() == null || getDataSource().getItems() == null ? null
					: getDataSource().getItems().get(position);
	}
}
