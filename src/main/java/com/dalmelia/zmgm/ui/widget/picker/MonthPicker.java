/*
 * A month wheel that lists 1 to 12 and shows a "月" unit on each row. It is tagged with pickerType
 * 2, so DayPicker treats its reports as month changes.
 */
package com.dalmelia.zmgm.ui.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class MonthPicker extends DataPicker {

	public MonthPicker(Context context) {
		super(context);
		// This is set after super returns because the base constructor has already run initView.
		// The adapter setup does not read it.
		pickerType = 0x02;
	}

	public MonthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		pickerType = 0x02;
	}
	
	public MonthPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pickerType = 0x02;
	}
	
	@Override
	protected void initView() {
		super.initView();
    	ArrayList<String> items = new ArrayList<String>();
    	for(int i=1; i<=12; i++) {
    		items.add(i+"");
    	}
		setAdapter(new MonthAdapter(getContext(), items));
	}
	
	private class MonthAdapter extends PickerAdapter {
		
		public MonthAdapter(Context context, List<String> items) {
			super(context, items);
			unit = "月";
		}
	}
}
