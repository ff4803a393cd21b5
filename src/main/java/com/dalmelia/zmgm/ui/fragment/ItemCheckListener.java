/*
 * Row click handler that flips the row's checkbox, then passes the item at the captured position
 * to addItem if it is now checked, else to removeItem.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.view.View;

class ItemCheckListener implements View.OnClickListener {

    final ContactListAdapter adapter;

    final ContactListAdapter.ViewHolder holder;

    final int position;

    ItemCheckListener(ContactListAdapter adapter, ContactListAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Because the box is flipped first, the test below sees the new state.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        if (holder.checkBox.isChecked()) {
            adapter.addItem(adapter.dataList.get(position));
        } else {
            adapter.removeItem(adapter.dataList.get(position));
        }
    }
}
