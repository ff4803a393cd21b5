package com.dalmelia.zmgm.ui.fragment;

class NotifyRefreshTask implements Runnable {

    final TypedListFragment owner;
    NotifyRefreshTask(TypedListFragment owner) {
        this.owner = owner;
    }
    /**
     * Redraws the current rows unchanged, then ends the pull-to-refresh.
     */
    @Override
    public void run() {
        owner.dataAdapter.notifyDataSetChanged();
        owner.refreshList.onRefreshComplete();
    }
}
