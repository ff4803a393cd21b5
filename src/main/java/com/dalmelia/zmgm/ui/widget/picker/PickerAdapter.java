/*
 * Supplies the picker rows. The values are padded with two blank entries at each end, and each is
 * drawn as a centered TextView one action-bar height tall, with the unit appended to non-blank
 * values. getPositionOf turns a value into the scroll index that centers it in a five-row wheel.
 */
package com.dalmelia.zmgm.ui.widget.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

import java.util.ArrayList;
import java.util.List;

public class PickerAdapter extends BaseAdapter {
	
	/**
	 * Subclass constructors set this. It is used only for display, so getItem returns the bare
	 * value.
	 */
	protected String unit = "";
	
	protected ArrayList<String> items = new ArrayList<String>();
	
	private Context context;
	
	private int offset;
	
	public PickerAdapter(Context context, List<String> items) {
		// Two empty rows at each end so the first and last values can reach the middle row
		items.add(0, "");
		items.add(0, "");
		items.add(items.size(), "");
		items.add(items.size(), "");
		// The caller's list itself gets the padding, so it must be mutable. For example, a list of
		// 1 to 12 grows to 16 entries.
		this.items.clear();
		this.items.addAll(items);
		this.context = context;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public void setItems(List<String> items) {
		// This pads the list the same way as the constructor. Going from 31 days to 28 leaves 32
		// rows, and notifyDataSetChanged redraws the list with that count.
		items.add(0, "");
		items.add(0, "");
		items.add(items.size(), "");
		items.add(items.size(), "");
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call rather than reusing convertView. Its height
		// matches DataPicker's row unit, so five rows fill the wheel.
		TextView tv = new TextView(context);
		int height = context.getResources().getDimensionPixelSize(R.dimen.actionbar_height);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		// Blank padding rows stay empty and get no unit.
		if(TextUtils.isEmpty(items.get(position))) {
			tv.setText("");
		} else {
			tv.setText(items.get(position) + unit);
		}
		
		return tv;
	}
	
	public int getPositionOf(String string) {
		// indexOf finds the first match. Subtracting the two leading blanks gives the top-row
		// index, for example index 2 becomes 0. A value not in the list gives -3.
		return items.indexOf(string) - 2;
	}
	
}
