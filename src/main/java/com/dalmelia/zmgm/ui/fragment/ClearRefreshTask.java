/*
 * Empties the owner's list, redraws it, then ends the pull-to-refresh; TypedListFragment posts it
 * with a delay.
 */
package com.dalmelia.zmgm.ui.fragment;

class ClearRefreshTask implements Runnable {

    final TypedListFragment owner;
    ClearRefreshTask(TypedListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.dataList.clear();
        owner.dataAdapter.notifyDataSetChanged();
        owner.refreshList.onRefreshComplete();
    }
}
