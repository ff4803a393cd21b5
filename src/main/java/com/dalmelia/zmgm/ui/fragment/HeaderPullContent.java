/*
 * Loading page for a PullHeaderListFragment, built from the header list layout: its content view
 * sets the owner's refreshList, listView and dataAdapter and registers the owner as refresh
 * listener, and fetchData passes the LoadTask to the owner's loadData.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.adapter.DataAdapter;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;
import com.dalmelia.zmgm.ui.widget.PullToRefreshListViewWithHeaderView;

class HeaderPullContent extends LoadingPage {

	final PullHeaderListFragment owner;
	final LayoutInflater inflater;

	HeaderPullContent(PullHeaderListFragment owner, Context context,
			LayoutInflater inflater) {
		super(context);
		this.owner = owner;
		this.inflater = inflater;
	}

	@Override
	public View createSucceedView() {
		View root = inflater.inflate(R.layout.fragment_pull_list_with_header,
				null);
		// The owner's fields stay null until this runs, which is why the owner checks refreshList
		// for null.
		owner.refreshList = (PullToRefreshListViewWithHeaderView) root
				.findViewById(R.id.listView);
		owner.refreshList.setOnRefreshListener(owner);
		owner.refreshList.setMode(owner.getMode());
		owner.listView = owner.refreshList.getRefreshableView();
		owner.dataAdapter = new DataAdapter(owner, owner.dataList);
		owner.listView.setAdapter(owner.dataAdapter);
		// Last step, after the adapter is attached.
		owner.onContentAttached();
		return root;
	}

	@Override
	public void fetchData(LoadTask callback) {

		owner.loadData(callback);

	}

}
