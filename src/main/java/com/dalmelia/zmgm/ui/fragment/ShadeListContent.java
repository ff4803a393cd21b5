/*
 * Loading page tied to BlogsListFragment: it inflates the shaded list layout and wires the list,
 * adapter and refresh listener into that fragment, and fetchData forwards the LoadTask to its
 * loadData.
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

class ShadeListContent extends LoadingPage {

	final BlogsListFragment owner;
	final LayoutInflater inflater;

	ShadeListContent(BlogsListFragment owner, Context context,
			LayoutInflater inflater) {
		super(context);
		this.owner = owner;
		this.inflater = inflater;
	}

	@Override
	public View createSucceedView() {
		View root = inflater.inflate(R.layout.fragment_pull_list_with_shade,
				null);
		owner.refreshList = (PullToRefreshListView) root
				.findViewById(R.id.listView);
		owner.refreshList.setOnRefreshListener(owner);
		owner.refreshList.setMode(owner.getMode());
		owner.listView = owner.refreshList.getRefreshableView();
		// The adapter gets the owner's dataList, the list the blog callbacks later fill.
		owner.dataAdapter = new DataAdapter(owner, owner.dataList);
		owner.listView.setAdapter(owner.dataAdapter);
		// In BlogsListFragment this registers ContentLayoutListener on the new list.
		owner.onContentAttached();
		return root;
	}

	@Override
	public void fetchData(LoadTask callback) {

		owner.loadData(callback);

	}

}
