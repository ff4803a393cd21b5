/*
 * Loading page for a PullListFragment: fetchData forwards the LoadTask to the owner's loadData,
 * and the content view inflates the plain pull list, stores it and its inner ListView in the owner
 * and attaches an adapter built over the owner's dataList.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.adapter.DataAdapter;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

class ListPullContent extends LoadingPage {

	final PullListFragment owner;
	final LayoutInflater inflater;

	ListPullContent(PullListFragment owner, Context context,
			LayoutInflater inflater) {
		super(context);
		this.owner = owner;
		this.inflater = inflater;
	}

	@Override
	public View createSucceedView() {
		View root = inflater.inflate(R.layout.fragment_pull_list, null);
		owner.refreshList = (PullToRefreshListView) root
				.findViewById(R.id.listView);
		owner.refreshList.setOnRefreshListener(owner);
		// Uses the mode the owner holds now; later changes go through setRefreshMode.
		owner.refreshList.setMode(owner.getMode());
		owner.listView = owner.refreshList.getRefreshableView();
		owner.dataAdapter = new DataAdapter(owner, owner.dataList);
		owner.listView.setAdapter(owner.dataAdapter);
		// Lets subclasses act once the list exists.
		owner.onContentAttached();
		return root;
	}

	@Override
	public void fetchData(LoadTask callback) {

		owner.loadData(callback);

	}

}
