/*
 * Loading page for a PullGridFragment: fetchData hands the LoadTask to the owner's loadData, and
 * createSucceedView builds the grid and fills in the owner's refreshGrid, gridView and dataAdapter
 * fields.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.adapter.DataAdapter;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.ui.widget.LoadingPage.LoadTask;

class GridPullContent extends LoadingPage {

	final PullGridFragment owner;
	final LayoutInflater inflater;

	GridPullContent(PullGridFragment owner, Context context,
			LayoutInflater inflater) {
		super(context);
		this.owner = owner;
		this.inflater = inflater;
	}

	@Override
	public View createSucceedView() {
		View root = inflater.inflate(R.layout.fragment_pull_grid,
				null);
		owner.refreshGrid = (PullToRefreshGridView) root
				.findViewById(R.id.gridView);
		owner.refreshGrid.setOnRefreshListener(owner);
		// Applies any mode the owner stored through setRefreshMode before this view existed.
		owner.refreshGrid.setMode(owner.getMode());
		owner.gridView = owner.refreshGrid.getRefreshableView();
		owner.dataAdapter = new DataAdapter(owner, owner.dataList);
		owner.gridView.setAdapter(owner.dataAdapter);
		// Called last so the owner sees every field above already set.
		owner.onContentAttached();
		return root;
	}

	@Override
	public void fetchData(LoadTask callback) {

		owner.loadData(callback);

	}

}
