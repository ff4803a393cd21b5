package com.dalmelia.zmgm.ui.fragment;

class NotifyRefreshTask implements Runnable {

    final TypedListFragment owner;
    NotifyRefreshTask(TypedListFragment owner) {
        this.owner = owner;
    }
    /**
     * Redraws the current rows unchanged, then calls f() on the list.
     */
    @Override
    public void run() {
        owner.dataAdapter.notifyDataSetChanged();
        owner.listView.f();
    }
}
